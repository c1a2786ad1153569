package com.yh.apis.jxpkg.parcel;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.constan.Role;
import com.yh.apis.jxpkg.parser.PkgParser;

/**
 * A phone/server RPC frame: head | length | cmd | role | flag | srcId | dstId | fieldCnt | fields |
 * checksum | tail, written and read by PkgParser.
 */
public class Pkg {
	public byte[] head;
	public int length;
	public int cmd;
	public byte role;
	public short flag;
	public int srcId;
	public int dstId;
	public long time;
	public short fieldCnt;
	public DataFields fields = new DataFields();
	/** null, or the boxed 0 that PkgParser reads as "no checksum" */
	public Object checksum;
	public byte[] tail;
	/** the frame this Pkg was read from */
	public byte[] SRCCODE;

	/** A new frame to be filled and sent by the phone: head and tail set, no checksum. */
	public static Pkg rawPkg() {
		Pkg pkg = new Pkg();
		pkg.head = Command.HEAD;
		pkg.tail = Command.TAIL;
		pkg.role = Role.ROLE_PHONE;
		pkg.time = System.currentTimeMillis();
		return pkg;
	}

	public Pkg head(byte[] head) {
		this.head = head;
		return this;
	}

	public byte[] head() {
		return head;
	}

	public Pkg length(int length) {
		this.length = length;
		return this;
	}

	public Pkg cmd(int cmd) {
		this.cmd = cmd;
		return this;
	}

	public Pkg role(byte role) {
		this.role = role;
		return this;
	}

	public Pkg flag(short flag) {
		this.flag = flag;
		return this;
	}

	public Pkg srcId(int srcId) {
		this.srcId = srcId;
		return this;
	}

	public Pkg dstId(int dstId) {
		this.dstId = dstId;
		return this;
	}

	public Pkg fieldCnt(short fieldCnt) {
		this.fieldCnt = fieldCnt;
		return this;
	}

	public Pkg fields(DataFields fields) {
		this.fields = fields;
		return this;
	}

	public DataFields fields() {
		return fields;
	}

	public Pkg checksum(Object checksum) {
		this.checksum = checksum;
		return this;
	}

	public Pkg tail(byte[] tail) {
		this.tail = tail;
		return this;
	}

	public byte[] tail() {
		return tail;
	}

	public Pkg put(byte b) {
		fields.put(b);
		fieldCnt++;
		return this;
	}

	public Pkg put(byte[] data) {
		fields.put(data);
		fieldCnt++;
		return this;
	}

	public Pkg put(String s) {
		fields.put(s);
		fieldCnt++;
		return this;
	}

	public Pkg putShort(short s) {
		fields.putShort(s);
		fieldCnt++;
		return this;
	}

	public Pkg putInt(int i) {
		fields.putInt(i);
		fieldCnt++;
		return this;
	}

	public Pkg putLong(long l) {
		fields.putLong(l);
		fieldCnt++;
		return this;
	}

	public DataField getField(int i) {
		return fields.getField(i);
	}

	public int getInt(int i) {
		return fields.getInt(i);
	}

	public String getStr(int i) {
		return fields.getStr(i);
	}

	public void show() {
		System.out.println(PkgParser.parserH(this));
	}
}
