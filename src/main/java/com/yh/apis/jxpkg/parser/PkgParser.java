/*
 * Converts a packet object among three forms: its binary frame, a JSON object, and a one-line
 * delimited text that YHHL7Formatter writes and YHHL7Parser reads back. The binary reader returns
 * null on empty input or on any exception. It tags every field as raw bytes of type 4, so typed
 * values survive only through the JSON and text forms. The binary writer sizes a buffer from the
 * fields, writes them in the order the reader expects, and passes the buffer to Fixer.fixucpb.
 * parser(JSONObject) reads the stored source bytes again to recover the checksum at its original
 * width.
 */
package com.yh.apis.jxpkg.parser;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.msg.Fixer;
import com.yh.apis.jxpkg.parcel.DataField;
import com.yh.apis.jxpkg.parcel.DataFields;
import com.yh.apis.jxpkg.parcel.Pkg;
import com.yh.apis.jxpkg.utils.CodeUtils;
import com.yh.apis.jxpkg.utils.Utils;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkgParser {
	/**
	 * Reads in this fixed order: head, int length, int cmd, byte role, short flag, int srcId, int
	 * dstId, short fieldCnt, then fieldCnt length-prefixed fields, an optional checksum and the
	 * tail. A buffer underflow on short input is caught and yields null.
	 */
	public static Pkg parsers(byte[] ucpb) {
		Pkg pkg = null;
		if (ucpb != null && ucpb.length > 0) {
			try {
				ByteBuffer buf = ByteBuffer.wrap(ucpb);
				buf.order(Command.BYTE_ORDER);

				pkg = new Pkg();
				byte[] head = new byte[Command.HEAD.length];
				buf.get(head);
				pkg.head(head);
				pkg.length(buf.getInt());
				pkg.cmd(buf.getInt());
				pkg.role(buf.get());
				pkg.flag(buf.getShort());
				pkg.srcId(buf.getInt());
				pkg.dstId(buf.getInt());
				pkg.fieldCnt(buf.getShort());
				// fieldCnt is a signed short, so a stored count above 32767 reads as negative and
				// no fields are read.
				if (pkg.fieldCnt > 0) {
					DataFields datas = new DataFields();
					for (short s = 0; s < pkg.fieldCnt; s++) {
						DataField field = new DataField();
						field.length(buf.getShort());
						// incoming fields are always read as raw data blocks
						field.dataType=4;
						// The length short is read as unsigned: a stored 0xFFFF, which is -1 as a
						// short, gives 65535 bytes, not a negative array size.
						int ilen = field.length & 0xFFFF;
						byte fdata[] = new byte[ilen];
						if (ilen > 0) {
							buf.get(fdata);
						}
						field.data(fdata);
						datas.putField(field);
					}
					pkg.fields(datas);
				}
				// Whatever lies between the fields and the tail is the checksum, and its width
				// picks the boxed type. For example, with a 2-byte tail and 3 bytes left, len is 1
				// and a Byte is stored. Widths other than 1, 2 or 4 are kept as a byte array. With
				// nothing left the checksum is Integer 0, which the writer treats as absent.
				if (buf.position() < ucpb.length - Command.LENGTH_TAIL) {
					int len=ucpb.length - buf.position() - Command.LENGTH_TAIL;
					if(len==1){
						pkg.checksum(buf.get());
					}else if(len==2){
						pkg.checksum(buf.getShort());
					}else if(len==4){
						pkg.checksum(buf.getInt());
					}else{
						byte[]checksum=new byte[len];
						buf.get(checksum);
						pkg.checksum(checksum);
					}
				} else {
					pkg.checksum(0);
				}

				byte[] tail = new byte[Command.TAIL.length];
				buf.get(tail);
				pkg.tail(tail);
				// The whole input is kept so the JSON form can carry it as scode.
				pkg.SRCCODE=ucpb;
			} catch (Exception e) {
				e.printStackTrace();
				pkg = null;
			}
		}

		return pkg;
	}

	public static byte[] parsers(Pkg pkg) {
		byte[] result = null;
		if (pkg != null) {
			try {
				// The fixed part is the head and tail lengths plus the 4+4+1+2+4+4 bytes of
				// length, cmd, role, flag, srcId and dstId.
				final int FIX_LENGTH = Command.LENGTH_HEAD + 4 + 4 + 1 + 2 + 4
						+ 4 + Command.LENGTH_TAIL;
				int length = FIX_LENGTH;
				if(pkg.fieldCnt>0){
					for(DataField df:pkg.fields().fields()){
						length+=2;
						length+=df.length & 0xFFFF;
					}
				}
				// The checksum is not counted above, and 64 spare bytes leave room for it.
				length+=64;
				ByteBuffer buf = ByteBuffer.allocate(length);
				buf.order(Command.BYTE_ORDER);
				buf.put(pkg.head);
				// The length slot is written as zero here rather than computed from the fields.
				buf.putInt(0);
				buf.putInt(pkg.cmd);
				buf.put(pkg.role);
				buf.putShort(pkg.flag);
				buf.putInt(pkg.srcId);
				buf.putInt(pkg.dstId);
				buf.putShort(pkg.fieldCnt);

				// Each value is written according to its dataType: 1 byte, 2 short, 3 int, 6 long,
				// 4 raw data. Any other type, or a zero length, writes only the length prefix.
				for (short i = 0; i < pkg.fieldCnt; i++) {
					DataField df = pkg.fields().getField(i);
					buf.putShort(df.length);
					int len = df.length & 0xFFFF;
					if (len > 0) {
						if (df.dataType == 1) {
							buf.put(df.byteVal());
						} else if (df.dataType == 2) {
							buf.putShort(df.shortVal());
						} else if (df.dataType == 3) {
							buf.putInt(df.intVal());
						} else if (df.dataType == 6) {
							buf.putLong(df.longVal());
						} else if (df.dataType == 4) {
							buf.put(df.data);
						}
					}
				}

				// Null or Integer 0 means no checksum bytes are written. Otherwise the runtime
				// type sets the width, mirroring how the reader chose the type, and any other type
				// writes nothing.
				if (pkg.checksum != null && pkg.checksum != Integer.valueOf(0)) {
					if(pkg.checksum instanceof Byte){
						buf.put((Byte)pkg.checksum);
					}else if(pkg.checksum instanceof Short){
						buf.putShort((Short)pkg.checksum);
					}else if(pkg.checksum instanceof Integer){
						buf.putInt((Integer)pkg.checksum);
					}else if(pkg.checksum instanceof byte[]){
						buf.put((byte[])pkg.checksum);
					}
				}

				buf.put(pkg.tail);
				// The buffer, positioned after the tail and possibly holding unused spare bytes,
				// goes to Fixer.fixucpb, and its result is returned.
				return Fixer.fixucpb(buf);
			} catch (Exception e) {
				// On any exception the method falls through and returns null.
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Builds a JSON view with the keys parser(JSONObject) reads. Byte arrays become hex strings,
	 * and field values are stored natively except type 1, which is written as hex.
	 */
	public static JSONObject parser(Pkg pkg) {
		JSONObject json = new JSONObject();
		try {
			json.put("head", CodeUtils.encodeHexStr(pkg.head));
			json.put("length", pkg.length);
			json.put("cmd", pkg.cmd);
			json.put("role", pkg.role);
			json.put("flag", pkg.flag);
			json.put("srcid", pkg.srcId);
			json.put("dstid", pkg.dstId);
			// time is the current clock, not pkg.time, and parser(JSONObject) does not read it
			// back.
			json.put("time",System.currentTimeMillis());
			json.put("fieldcnt", pkg.fieldCnt);
			if(pkg.fieldCnt>0){
				JSONArray datas=new JSONArray();
				JSONObject jdata;
				DataField df;
				for (int i = 0; i < pkg.fieldCnt; i++){
					jdata=new JSONObject();
					df=pkg.getField(i);
					jdata.put("length", df.length);
					jdata.put("type", df.dataType);
					if (df.dataType == 1) {
						jdata.put("data",CodeUtils.encodeHexStr(df.byteVal()));
					} else if (df.dataType == 2) {
						jdata.put("data", df.shortVal());
					} else if (df.dataType == 3) {
						jdata.put("data", df.intVal());
					} else if (df.dataType == 6) {
						jdata.put("data", df.longVal());
					} else if (df.dataType == 4) {
						jdata.put("data",CodeUtils.encodeHexStr(df.data));
					}
					datas.put(jdata);
				}
				json.put("datas", datas);
			}
			// The checksum object is stored as it is, whatever its type.
			json.put("checksum", pkg.checksum);
			
			json.put("tail", CodeUtils.encodeHexStr(pkg.tail));
			json.put("scode", CodeUtils.encodeHexStr(pkg.SRCCODE));
		} catch (JSONException e) {
			// JSONException is checked; sneakyThrow rethrows it unchanged without a throws clause.
			throw PkgParser.<RuntimeException>sneakyThrow(e);
		}
		return json;
	}

	/**
	 * Returns null for a null object, or when a required key is missing or malformed, because the
	 * getters throw and the exception is caught. Field lengths in the JSON are ignored: each field
	 * is rebuilt by the DataFields method for its type, and types 1 and 4 both go through put with
	 * hex-decoded bytes.
	 */
	public static Pkg parser(JSONObject json) {
		Pkg pkg = null;
		if (json == null) {
			pkg = null;
		} else {
			try {
				pkg = new Pkg();

				pkg.head(CodeUtils.decodeHex(json.getString("head")));
				pkg.length(json.getInt("length"));
				pkg.cmd(json.getInt("cmd"));
				pkg.role((byte) json.getInt("role"));
				pkg.flag((short) json.getInt("flag"));
				pkg.srcId(json.getInt("srcid"));
				pkg.dstId(json.getInt("dstid"));
				pkg.fieldCnt((short) json.getInt("fieldcnt"));
				if (pkg.fieldCnt > 0) {
					JSONArray datas = json.getJSONArray("datas");
					JSONObject jdata;
					DataFields dfs = new DataFields();
					// datas must hold at least fieldCnt entries, or getJSONObject throws and null
					// is returned.
					for (short s = 0; s < pkg.fieldCnt; s++) {
						jdata = datas.getJSONObject(s);
						int dataType=jdata.getInt("type");
						if (dataType == 1) {
							dfs.put(CodeUtils.decodeHex(jdata.getString("data")));
						} else if (dataType == 2) {
							dfs.putShort((short) jdata.getInt("data"));
						} else if (dataType == 3) {
							dfs.putInt(jdata.getInt("data"));
						} else if (dataType == 6) {
							dfs.putLong(jdata.getLong("data"));
						} else if (dataType == 4) {
							dfs.put(CodeUtils.decodeHex(jdata.getString("data")));
						}
					}
					pkg.fields(dfs);
				}
				pkg.tail(CodeUtils.decodeHex(json.getString("tail")));
				pkg.SRCCODE=CodeUtils.decodeHex(json.getString("scode"));
				// The checksum is taken from the source bytes so its width and type are kept; opt
				// yields null when the key is absent, unlike the getters, which throw.
				Pkg src = parsers(pkg.SRCCODE);
				pkg.checksum(src != null ? src.checksum : json.opt("checksum"));
			} catch (Exception e) {
				e.printStackTrace();
				pkg = null;
			}
		}

		return pkg;
	}

	/**
	 * Same text without a trailing newline.
	 */
	public static String parserH(Pkg pkg) {
		return parserH(pkg, false);
	}

	/**
	 * Produces {YH|;,:| then head;length;cmd;role;flag;srcId;dstId;time;fieldCnt; and, when there
	 * are fields, length:type:value entries joined with a comma and closed by a semicolon, then
	 * checksum;tail;}. For two 4-byte int fields holding 7 and 9, that middle part reads
	 * 4:3:7,4:3:9; in full.
	 */
	public static String parserH(Pkg pkg, boolean appendLineMark) {
		YHHL7Formatter hl = new YHHL7Formatter();
		hl.start();
		hl.addFirstWithSep(CodeUtils.encodeHexStr(pkg.head));
		hl.addFirstWithSep(pkg.length);
		hl.addFirstWithSep(pkg.cmd);
		hl.addFirstWithSep(pkg.role);
		hl.addFirstWithSep(pkg.flag);
		hl.addFirstWithSep(pkg.srcId);
		hl.addFirstWithSep(pkg.dstId);
		hl.addFirstWithSep(pkg.time);
		hl.addFirstWithSep(pkg.fieldCnt);
		if (pkg.fieldCnt > 0) {
			DataField df;
			for (int i = 0; i < pkg.fieldCnt; i++) {
				df=pkg.getField(i);
				hl.addThirdWithSep(df.length);
				hl.addThirdWithSep(df.dataType);
				if (df.dataType == 1) {
					hl.addThird(CodeUtils.encodeHexStr(df.byteVal()));
				} else if (df.dataType == 2) {
					hl.addThird(df.shortVal());
				} else if (df.dataType == 3) {
					hl.addThird(df.intVal());
				} else if (df.dataType == 6) {
					hl.addThird(df.longVal());
				} else if (df.dataType == 4) {
					hl.addThird(CodeUtils.encodeHexStr(df.data));
				}
				
				// The comma goes only between fields; the last field is closed by the semicolon
				// added after the loop.
				if (i < (pkg.fieldCnt - 1)) {
					hl.addSecondSep();
				}
			}
			hl.addFirstSep();
		}
		// The checksum is appended through its string form, and parserH(String) reads it back as
		// an int.
		hl.addFirstWithSep(pkg.checksum);
		hl.addFirstWithSep(CodeUtils.encodeHexStr(pkg.tail));

		
		hl.finish();
		if (appendLineMark) {
			hl.addLineMark();
		}
		return hl.formated();
	}

	/**
	 * Consumes tokens in the order parserH(Pkg) wrote them. Unparsable numbers fall back to 0, and
	 * a frame that fails parse yields null.
	 */
	public static Pkg parserH(String hl) {
		Pkg pkg = null;
		if (hl == null) {
			pkg = null;
		} else {
			try {
				YHHL7Parser ps = new YHHL7Parser(hl);
				if (!ps.parse()) {
					pkg = null;
				} else {
					pkg = new Pkg();
					pkg.head = CodeUtils.decodeHex(ps.firstWithSep());
					pkg.length = Utils.parseInt(ps.firstWithSep(), 0);
					pkg.cmd = Utils.parseInt(ps.firstWithSep(), 0);
					pkg.role = Utils.parseByte(ps.firstWithSep(), (byte) 0);
					pkg.flag = Utils.parseShort(ps.firstWithSep(), (short) 0);
					pkg.srcId = Utils.parseInt(ps.firstWithSep(), 0);
					pkg.dstId = Utils.parseInt(ps.firstWithSep(), 0);
					pkg.time = Utils.parseLong(ps.firstWithSep(), 0);
					pkg.fieldCnt = Utils.parseShort(ps.firstWithSep(), (short) 0);
					if (pkg.fieldCnt > 0) {
						DataFields dfs = new DataFields();
						// Each entry is length:type:value. The value ends at a comma for every
						// field but the last, which ends at a semicolon.
						for(int s=0;s<pkg.fieldCnt;s++){
							// field length is skipped; the value itself determines it
							Utils.parseShort(ps.thirdWithSep(),(short)0);
							int dataType=Utils.parseInt(ps.thirdWithSep(),0);
							String ret="";
							if(s<pkg.fieldCnt-1){
								ret=ps.secondWithSep();
							}else{
								ret=ps.firstWithSep();
							}
							
							if (dataType == 1) {
								dfs.put(CodeUtils.decodeHex(ret));
							} else if (dataType == 2) {
								dfs.putShort(Utils.parseShort(ret, (short)0));
							} else if (dataType == 3) {
								dfs.putInt(Utils.parseInt(ret, 0));
							} else if (dataType == 6) {
								dfs.putLong(Utils.parseLong(ret, 0));
							} else if (dataType == 4) {
								dfs.put(CodeUtils.decodeHex(ret));
							}
						}
						pkg.fields(dfs);
					}else if(ps.startWith(YHHL7.FIRST_SEP)){
						ps.firstWithSep();
					}
					
					// The checksum is read back as an int, so 0 again means none.
					pkg.checksum(Utils.parseInt(ps.firstWithSep(), 0));
					pkg.tail(CodeUtils.decodeHex(ps.firstWithSep()));
				}
			} catch (Exception e) {
				e.printStackTrace();
				pkg = null;
			}
		}

		return pkg;
	}

	public static void main(String[] args) {

		// Sample text with fieldCnt 0 and that empty field slot, parsed and then printed through
		// show.
		String s="{YH|;,:|FAFB;17;10551329;1;0;2288;2154;1420611072816;0;;0;BFAF;}";
		Pkg p=PkgParser.parserH(s);
		p.show();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original exception is thrown unchanged.
		// The return type only lets callers write throw in front of the call.
		throw (T) thrown;
	}
}
