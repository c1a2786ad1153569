package com.yh.apis.jxpkg.parcel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.yh.apis.jxpkg.constan.Command;

/**
 * The ordered fields of a Pkg. Reading a field that the frame does not have gives an empty
 * field instead of throwing.
 */
public class DataFields {
	private final List<DataField> fields = new ArrayList<DataField>();

	public void putField(DataField field) {
		fields.add(field);
	}

	public List<DataField> fields() {
		return fields;
	}

	public int size() {
		return fields.size();
	}

	public DataField getField(int i) {
		return i >= 0 && i < fields.size() ? fields.get(i) : new DataField().data(new byte[0]);
	}

	public void put(byte b) {
		putField(DataField.of(1, new byte[]{b}));
	}

	public void put(byte[] data) {
		putField(DataField.of(4, data == null ? new byte[0] : data));
	}

	public void put(String s) {
		put(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
	}

	public void putShort(short s) {
		putField(DataField.of(2, ByteBuffer.allocate(2).order(Command.BYTE_ORDER).putShort(s).array()));
	}

	public void putInt(int i) {
		putField(DataField.of(3, ByteBuffer.allocate(4).order(Command.BYTE_ORDER).putInt(i).array()));
	}

	public void putLong(long l) {
		putField(DataField.of(6, ByteBuffer.allocate(8).order(Command.BYTE_ORDER).putLong(l).array()));
	}

	/** The first byte of field i, e.g. the one-byte status of a reply. */
	public byte get(int i) {
		return getField(i).byteVal();
	}

	public int getInt(int i) {
		return getField(i).intVal();
	}

	public String getStr(int i) {
		return getField(i).strVal();
	}
}
