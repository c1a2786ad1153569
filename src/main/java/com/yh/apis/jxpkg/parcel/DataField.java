package com.yh.apis.jxpkg.parcel;

import com.yh.apis.jxpkg.constan.Command;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One field of a Pkg: its length, its type (1 byte, 2 short, 3 int, 4 raw bytes or text, 6 long)
 * and its bytes, kept in Command.BYTE_ORDER.
 */
public class DataField {
	public short length;
	public int dataType = 4;
	public byte[] data;

	public DataField length(short length) {
		this.length = length;
		return this;
	}

	public DataField data(byte[] data) {
		this.data = data;
		return this;
	}

	static DataField of(int dataType, byte[] data) {
		DataField df = new DataField().data(data).length((short) data.length);
		df.dataType = dataType;
		return df;
	}

	private ByteBuffer buffer() {
		return ByteBuffer.wrap(data).order(Command.BYTE_ORDER);
	}

	public byte byteVal() {
		return data == null || data.length == 0 ? 0 : data[0];
	}

	public short shortVal() {
		return data == null || data.length < 2 ? byteVal() : buffer().getShort();
	}

	/**
	 * Reads the field as a number of its own width (1, 2, 4 or 8 bytes); a received status is one
	 * byte wide.
	 */
	public int intVal() {
		return data == null || data.length < 4 ? shortVal() : buffer().getInt();
	}

	public long longVal() {
		return data == null || data.length < 8 ? intVal() : buffer().getLong();
	}

	public String strVal() {
		return data == null ? "" : new String(data, StandardCharsets.UTF_8);
	}
}
