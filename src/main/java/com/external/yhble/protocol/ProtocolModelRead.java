/*
 * Turns raw received byte frames into listener callbacks. The public ProcessPackage checks the
 * 13-byte frame header and the declared length, verifies a checksum on version 2 and later frames,
 * and AES-decrypts when the flag asks for it. It then lets CProtocol.ParsePackage build a
 * ParseBuffer. The private ProcessPackage overload routes that buffer by SID and CMD to one
 * handler per reply type, which reads BYTE, BYTE2, DATA and dataFields and passes the values to
 * the listener from the IParseProtocolCtrl. The only state is that control interface and a logger
 * created on first use.
 */
package com.external.yhble.protocol;

import android.util.Log;

import com.external.yhble.JXBleConnector;
import com.external.yhble.bean.CarInfoK;
import com.external.yhble.inf.IParseProtocolCtrl;
import com.framework.util.JXLogger;
import com.lanmerel.scklib.flags.HijackFlag;
import com.lanmerel.scklib.flags.LoginFlag;
import com.lanmerel.scklib.flags.SleepFlag;
import com.lanmerel.scklib.flags.UpdateFlag;
import com.lanmerel.scklib.protocol.ProtocolAESModel;
import com.lanmerel.scklib.protocol.beans.ParseBuffer;
import com.lanmerel.scklib.protocols.CProtocol;
import com.lanmerel.scklib.protocols.CProtocolFlag;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-packet state, so each call to the public ProcessPackage is handled on its own;
 * results leave only through mProInf's listener.
 */
public final class ProtocolModelRead {

	// 打印
	private JXLogger mLog;

	// 蓝牙解析控制接口
	private IParseProtocolCtrl mProInf = null;

	/**
	 * Only stores the control interface; the logger is fetched later by log().
	 */
	public ProtocolModelRead(IParseProtocolCtrl inf) {
		mProInf = inf;
	}

	// 打印
	private void log(String logStr) {
		// Fetches the shared logger on the first call only; later calls reuse the cached
		// reference.
		if (mLog == null) {
			mLog = JXLogger.kLog();
		}
		// Every message gets the same fixed prefix, so reads from this class can be filtered in
		// the log output.
		mLog.d("蓝牙日志:读取 --> " + logStr);
	}

	/**
	 * 处理返回指令包
	 *
	 * @param buffs
	 * @param off
	 *            偏移
	 * @param len
	 *            包长度
	 */
	public void ProcessPackage(byte[] buffs, int off, int len) {
		// Rejects null input, a negative offset, an empty length, a window off..off+len that runs
		// past the array, and anything shorter than the 13 header bytes read below; for example a
		// 20-byte array with off 10 fails because only 10 bytes remain.
		if (buffs == null || off < 0 || len <= 0 || off > buffs.length - len
				|| buffs.length - off < 13)
			return;
		byte[] decodeBuf = null; // 解密包
		// The buffer wraps the caller's array without copying, so reads go straight to the
		// received bytes.
		ByteBuffer bf = ByteBuffer.wrap(buffs); // 将整条指令作为buffer
		// The multi-byte header fields (IDs and length) are little-endian; for example bytes 0x14
		// 0x00 read as 20.
		bf.order(ByteOrder.LITTLE_ENDIAN); // 小端字节序列
		// Reading starts at off, so a frame placed anywhere inside a larger receive buffer can be
		// parsed.
		bf.position(off);// 偏移过去
		byte head = bf.get(); // 协议头
		// Only these two header bytes start a frame; any other first byte returns without logging.
		// The head value is passed on to CProtocol.ParsePackage later.
		if (head == 0x3C || head == 0x4C) {
			byte role = bf.get(); // 指令接收者
			// Read as a signed int, so a source ID with its top bit set is negative and will not
			// pass the src_id > 0 test before decryption.
			int src_id = bf.getInt(); // 源头ID
			// The destination ID is skipped here; ParsePackage reads the whole frame again from
			// decodeBuf.
			bf.getInt(); // 跳过目标ID
			boolean aes_en; // aes加密标志
			// One byte carries both the AES flag and the protocol version, split apart by
			// CProtocolFlag; the version extraction also depends on role.
			byte flag = bf.get(); // 加密标志,版本号
			if (CProtocolFlag.getFlagAES(flag) != 0) { // AES加密
				aes_en = true;
			} else {
				aes_en = false;
			}
			// Version 2 or higher adds one byte to the frame size and turns on checksum
			// verification below.
			byte flag_ver = CProtocolFlag.getFlagVersion(flag, role); // 取移位的2个位
			// At this point 13 header bytes have been read: head 1, role 1, source 4, destination
			// 4, flag 1, length 2.
			short all_len = bf.getShort(); // 消息长度
			// Only the low 10 bits are the body length, giving 0 to 1023; for example a raw value
			// of 0x0414 yields 0x014, i.e. 20, and the upper 6 bits are not used here.
			int msg_len = all_len & 0x03FF; // 10位长度值的数据长度
			// Frame size is the 13 header bytes plus the body plus one trailing byte; with msg_len
			// 20 that is 34 bytes, or 35 for version 2 and later after the next step.
			int len_bufs = 13 + msg_len + 1;
			if (flag_ver >= 2) { // 协议V2检验位
				len_bufs += 1;
			}
			// After masking msg_len cannot be negative, so this rejects only a zero body length.
			if (msg_len <= 0) {
				log("非法格式>>>消息长度为负>>>>忽略该指令");
				return;
			}
			// Roles outside 1 to 3 are dropped before any copying or decryption.
			if (role > 3 || role < 1) {
				log("非法格式>>>未知ROLE>>>>忽略该指令");
				return;
			}
			// The caller's len must cover the whole computed frame; bytes past len_bufs are left
			// unread, so for example len 40 with len_bufs 35 processes 35 bytes.
			if (len < len_bufs) {
				log("非法格式>>>长度超出>>>>忽略该指令:数据长度为" + len + " 计算长度为"
						+ len_bufs);
				return; // 消息长度错误
			}
			// Copies exactly one frame out of the caller's buffer; off + len_bufs is at most off +
			// len, which the first check kept within buffs.length, so the copy stays in bounds.
			byte[] bufs = new byte[len_bufs];
			System.arraycopy(buffs, off, bufs, 0, len_bufs);
			// The checksum is verified over the copied frame before decryption; older-version
			// frames skip it. A failed check returns without logging.
			if (flag_ver >= 2 && !CProtocol.checkMSGCheckSum(bufs, len_bufs)) { // 检验失败
				return;
			}
			if (aes_en) {
				// Encrypted frames are decrypted only when the source ID is positive; otherwise
				// decodeBuf stays null and the frame is dropped at the null check below.
				if (src_id > 0) {
					// The key is read from the connector singleton on every encrypted frame, so a
					// key changed between frames applies from the next one.
					byte[] aesKey = JXBleConnector.getInstacne().getAeskey();
					// Decryption also takes the version, and a null result is treated as failure
					// below.
					decodeBuf = ProtocolAESModel.AESPackageDecode(bufs, aesKey,
							flag_ver);
				}
			} else {
				// Plain frames go on as a second copy of the already copied frame, so decodeBuf is
				// never the caller's array.
				decodeBuf = new byte[len_bufs];
				System.arraycopy(bufs, 0, decodeBuf, 0, len_bufs);
			}
			// Covers both a failed decryption and an encrypted frame whose source ID was not
			// positive.
			if (decodeBuf == null) {
				log("ProcessPackage:解密或解析失败");
				return;
			}
			// 获取指令协议包对象类
			ParseBuffer parBuf = CProtocol.ParsePackage(head, decodeBuf,
					decodeBuf.length);
			// Hands the parsed buffer to the dispatching overload, which ignores a null result.
			ProcessPackage(parBuf);
		}
	}

	/**
	 * 处理返回指令包
	 *
	 * @param parBuf
	 *            指令协议包对象类
	 */
	private void ProcessPackage(ParseBuffer parBuf) {
		// A null buffer ends processing without logging.
		if (parBuf == null) {
			return;
		}

		// SID 0x7F and 0x7D are checked before the CMD switch, so for these SIDs the command value
		// never reaches the switch cases.
		if (parBuf.SID == 0x7F) {
			log("cmd: NEGATIVE");
			// Only command CMD_NEGATIVE under SID 0x7F carries the two-field negative form. Every other
			// 0x7F reply uses the single-byte form.
			if (parBuf.CMD == CProtocol.CMD_NEGATIVE) {
				ProcessPackage_Negative2_Response(parBuf);
			} else {
				// The single-byte form reports field ID 0 with the error taken from BYTE.
				ProcessPackage_Negative_Response(parBuf);
			}
			return;
		} else if (parBuf.SID == 0x7D) {
			// Any frame with SID 0x7D is treated as an update-file reply whatever its CMD.
			ParsePackage_Cmd_Car_UpdateFile_Send_Response(parBuf); // 接收车辆更新文件回复
			return;
		}

		// Most cases below call their handler only when SID has the expected value; a matching CMD
		// with another SID is logged and then ignored.
		switch (parBuf.CMD) {
			// /////////////////////////////////////////////////////////////////////////
			// 心跳包接收消息
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_HEART:
				log("cmd: CMD_HEART");
				// Heartbeat replies are handled only under SID 0x62, not the 0x6F used by most
				// other commands.
				if (parBuf.SID == 0x62) {
					ProcessPackage_HeartResponse(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 通知包接收消息
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_NOTIFICATIONS:
				log("cmd: cmd: CMD_NOTIFICATIONS");
				if (parBuf.SID == 0x6E) {
					ProcessPackage_NtfResponse(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 登录包接收消息
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_LOGIN:
				log("cmd: CMD_LOGIN");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_LoginResponse(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// COMBINE_CMD 组合包指令
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_COMBINE_CMD:
				log("cmd: CMD_COMBINE_CMD");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_CombineCmd_Response(parBuf);
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 更新车辆SCK版本
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_REGISTER_CAR_READ:
				log("cmd: cmd: CMD_REGISTER_CAR_READ");
				// Also expects SID 0x62 rather than 0x6F.
				if (parBuf.SID == 0x62) {
					ProcessPackage_RegisterCarRead_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 原车钥匙读取
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_CARKYEREG:
				log("cmd: CMD_CAR_CARKYEREG");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_CarKeyRegister_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 车门包接收消息
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_DOOR:
				log("cmd: CMD_DOOR");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_DoorResponse(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 发动机包接收消息
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_ENGINE:
				log("cmd: CMD_ENGINE");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_EngineResponse(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 车窗包接收消息
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_WINDOWS:
				log("cmd: CMD_WINDOWS");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_WindowsResponse(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 报警包接收消息
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_ALARM:
				log("cmd: CMD_ALARM");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_AlarmResponse(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// //原车K线
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_KLINE:
				log("cmd: CMD_CAR_KLINE");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_KLINE_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// //精简这辆数据
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_STREAMLINE_BLE:
				log("cmd: CMD_STREAMLINE_BLE");
				// Also expects SID 0x62 rather than 0x6F.
				if (parBuf.SID == 0x62) {
					ParsePackage_Car_Streamline_Ble_Response(parBuf); // 处理返回数据-蓝牙通道专用
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 后尾箱开关(可自锁)
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_TRUNK:
				log("cmd: CMD_TRUNK");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Trunk_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// OBD数据
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_OBD:
				log("cmd: CMD_CAR_OBD");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_OBD_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// OBD数据清除
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_OBD_CLEAR:
				log("cmd: CMD_CAR_OBD_CLEAR");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_OBD_Clear_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 匹配数据
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_MATCH_DATA:
				log("cmd: CMD_CAR_MATCH_DATA");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_Match_Data_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 反劫持
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_ANTIHIJACKING:
				log("cmd: CMD_CAR_ANTIHIJACKING");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_AntiHijacking_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 撤销充电
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_CANCEL_CHARGE_ONCE:
				log("cmd: CMD_CAR_CANCEL_CHARGE_ONCE");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_CancelChargeOnce_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 返回休眠
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_SLEEP:
				log("cmd: CMD_CAR_SLEEP");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_Sleep_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 唤醒
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_WAKE:
				log("cmd: CMD_CAR_WAKE");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Car_Wake_Response(parBuf); // 处理返回数据
				}
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 云平台OBD数据
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_CAR_OBD_MODE:
				log("cmd: CMD_CAR_OBD_MODE");
				// This case and the two after it have no SID test, so every frame with these
				// commands reaches its handler.
				ParsePackage_Car_OBD_Mode_Response(parBuf); // 处理返回数据
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 写入蓝牙
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_BM_WRITE:
				log("cmd: CMD_BM_WRITE");
				ParsePackage_Car_BM_Write_Response(parBuf); // 处理返回数据
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 读取蓝牙
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_BM_READ:
				log("cmd: CMD_BM_READ");
				ParsePackage_Car_BM_Read_Response(parBuf); // 处理返回数据
				break;
			// /////////////////////////////////////////////////////////////////////////
			// 未知分组
			// /////////////////////////////////////////////////////////////////////////
			case CProtocol.CMD_NEGATIVE: {
				log("cmd: CMD_NEGATIVE");
				// Reached only when SID is not 0x7F, since 0x7F frames return before the switch;
				// there is no SID test here.
				ProcessPackage_Negative2_Response(parBuf);
			}
			break;
			// Shares the login handler with CMD_LOGIN, under the same SID rule.
			case CProtocol.CMD_LOGIN_BLE: {
				log("cmd: CMD_LOGIN_BLE");
				if (parBuf.SID == 0x6F) {
					ProcessPackage_LoginResponse(parBuf); // 处理返回数据
				}
			}
			break;

			case CProtocol.CMD_CAR_SMS:
				log("cmd: CMD_CAR_SMS");
				// The two fields are only printed to standard output under SID 0x2e with at least
				// two fields; nothing is passed to the listener.
				if(parBuf.SID == 0x2e && parBuf.dataFields != null && parBuf.dataFields.size() >= 2){
					System.out.println("parBuf.dataFields.get(0) == "+parBuf.dataFields.get(0));
					System.out.println("parBuf.dataFields.get(1) == "+parBuf.dataFields.get(1));
				}
				if(parBuf.SID == 0x6e){
				}
				break;
			case CProtocol.CMD_CAR_RESET:
				log("cmd: CMD_CAR_RESET");
				if (parBuf.SID == 0x6F) {
					ParsePackage_Cmd_Car_Reset_Response(parBuf); // 处理返回数据
				}
				break;
			// Unmatched commands are only logged.
			default:
				log("未能处理的信息");
				break;
			// Case order in a switch does not affect matching, so this case after default still
			// catches CMD 20036; as the last case it needs no break.
			case 20036:
				Log.e("ProtocalModelRead返回","域名设置");
				// The handler runs only under SID 0x6E.
				if (parBuf.SID == 0x6E) {
					ParsePackage_Car_Ddns_Response(parBuf); // 处理返回数据
				}
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-发动机回复
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_EngineResponse(ParseBuffer parBuf) {
		// Needs at least one DATA byte and one field, since DATA[0] and dataFields[0] are both
		// read.
		if (parBuf == null || parBuf.DATA == null || parBuf.DATA.length < 1
				|| parBuf.dataFields == null || parBuf.dataFields.isEmpty()) {
			return;
		}
		String str = "";
		// BYTE picks only the log text; an unlisted BYTE logs just the result suffix.
		if (parBuf.BYTE == 0x08) {
			str = "接收到开关发动机响应";
		} else if (parBuf.BYTE == 0x0F) {
			str = "接收到开启发动机响应";
		} else if (parBuf.BYTE == 0x00) {
			str = "接收到关闭发动机响应";
		}
		// Any nonzero DATA[0] counts as success in the log; the listener receives the raw byte,
		// not this boolean.
		boolean bSuccess = parBuf.DATA[0] == 0 ? false : true;
		if (bSuccess) {
			str += "--成功";
		} else {
			str += "--失败";
		}
		// The field is parsed from its string form, so a non-numeric value or one outside the
		// short range throws NumberFormatException out of this method before the listener is
		// called.
		short ENGINE_REV = Short.parseShort(parBuf.dataFields.get(0).toString());

		log(str);
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Engine_Response(parBuf.SRC_ID,
					parBuf.BYTE, parBuf.DATA[0], ENGINE_REV);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-车门回复
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_DoorResponse(ParseBuffer parBuf) {
		// Three DATA bytes are required because DATA[0], DATA[1] and DATA[2] are all passed on.
		if (parBuf == null || parBuf.DATA == null || parBuf.DATA.length < 3) {
			return;
		}
		String str = "";
		boolean bSuccess = parBuf.DATA[0] == 0 ? false : true;
		if (parBuf.BYTE == 0x0) {
			str = "接收到锁车响应";
		} else if (parBuf.BYTE == 0x0f) {
			str = "接收到解锁响应";
		}

		if (bSuccess) {
			str += "--成功";
		} else {
			str += "--失败";
		}
		log(str);
		if (mProInf.hasCommListener()) {
			// DATA[2] is passed before DATA[1]; keep this order in step with the listener's
			// parameter order.
			mProInf.getCommListener().onProtocol_Door_Response(parBuf.SRC_ID,
					parBuf.BYTE, parBuf.DATA[0], parBuf.DATA[2], parBuf.DATA[1]);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-车窗回复
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_WindowsResponse(ParseBuffer parBuf) {
		// Two DATA bytes are required because DATA[0] and DATA[1] are passed on.
		if (parBuf == null || parBuf.DATA == null || parBuf.DATA.length < 2) {
			return;
		}
		String str = "";
		if (parBuf.BYTE == 0x0f) {
			str = "接收到开启车窗响应";
		} else if (parBuf.BYTE == 0x0) {
			str = "接收到关闭车窗响应";
		}

		boolean bSuccess = parBuf.DATA[0] == 0 ? false : true;
		if (bSuccess) {
			str += "--成功";
		} else {
			str += "--失败";
		}
		log(str);
		if (mProInf.hasCommListener()) {
			// Passes the result byte DATA[0] and the extra byte DATA[1] along with the command
			// BYTE.
			mProInf.getCommListener().onProtocol_Windows_Response(
					parBuf.SRC_ID, parBuf.BYTE, parBuf.DATA[0], parBuf.DATA[1]);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-报警回复
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_AlarmResponse(ParseBuffer parBuf) {
		// Only one DATA byte is required; DATA[0] is the result.
		if (parBuf == null || parBuf.DATA == null || parBuf.DATA.length < 1) {
			return;
		}
		String str;
		// Any BYTE other than 0x0f is logged as the close reply, including values such as 0x08.
		if (parBuf.BYTE == 0x0f) {
			str = "接收到开启报警器响应";
		} else {
			str = "接收到关闭报警器响应";
		}

		boolean bSuccess = parBuf.DATA[0] == 0 ? false : true;

		if (bSuccess) {
			str += "--成功";
		} else {
			str += "--失败";
		}
		log(str);
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Alarm_Response(parBuf.SRC_ID,
					parBuf.BYTE, parBuf.DATA[0]);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-心跳包返回处理
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_HeartResponse(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		int cid = parBuf.SRC_ID;
		// DST_ID is reused as the pairing indicator: zero means the target is not connected.
		int pairValid = parBuf.DST_ID;
		String str = "接收心跳包响应--CId:" + cid;
		if (pairValid == 0) {
			str += "目标未连接";
		} else {
			str += "目标正常";
		}
		log(str);
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Heart_Response(cid, pairValid);
			// With no connected target the sleep state comes from BYTE2; otherwise it is reported
			// as WAKE whatever BYTE2 holds.
			if (pairValid == 0) {
				mProInf.getCommListener().onProtocol_Car_SleepFlag_Response(
						cid, SleepFlag.parse(parBuf.BYTE2), true);
			} else {
				mProInf.getCommListener().onProtocol_Car_SleepFlag_Response(
						cid, SleepFlag.WAKE, true);
			}
			// The update flag is always reported from BYTE after the heartbeat and sleep
			// callbacks, so listeners see these three calls in that order.
			mProInf.getCommListener().onProtocol_Car_UpdateFlag_Response(cid,
					UpdateFlag.parse(parBuf.BYTE));
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-登录包回复
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_LoginResponse(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		// A BYTE of zero or below logs failure, but the listener receives the LoginFlag parsed
		// from BYTE rather than this boolean.
		boolean bSuccess = parBuf.BYTE <= 0 ? false : true;
		String str = "接收到登录响应";
		if (bSuccess) {
			str += "--成功";
		} else {
			str += "--失败";
		}
		log(str);
		LoginFlag flag = LoginFlag.parse(parBuf.BYTE);
		// The update time is optional; without fields the flag is delivered without it, and a
		// non-numeric field throws NumberFormatException before the listener is called.
		if (parBuf.dataFields != null && parBuf.dataFields.size() > 0) {
			flag.setUpdateTime(Long.parseLong(parBuf.dataFields.get(0)
					.toString()));
		}
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Login_Response(parBuf.SRC_ID,
					flag);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 接收通知消息响应
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_NtfResponse(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		// Same rule as login: BYTE above zero is success; the listener gets this boolean and the
		// raw DATA array.
		boolean bSuccess = parBuf.BYTE <= 0 ? false : true;
		String str = "接收到通知信息响应";
		if (bSuccess) {
			str += "--成功";
		} else {
			str += "--失败";
		}
		log(str);
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Notification_Response(
					bSuccess, parBuf.DATA);
		}
	}
	
	// /////////////////////////////////////////////////////////////////////////
	// 接收原车钥匙响应
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_CarKeyRegister_Response(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		// Unlike most handlers, success comes from BYTE2; BYTE is passed as the first argument and
		// the source ID is not passed at all.
		boolean success = parBuf.BYTE2 == 0 ? false : true;
		String str = "接收到原车钥匙响应";
		if (success) {
			str += "--成功";
		} else {
			str += "--失败";
		}
		log(str);
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_CarKeyRegister_Response(parBuf.BYTE, success);
		}
	}
	
	// /////////////////////////////////////////////////////////////////////////
	// 接收负反馈
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_Negative_Response(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		log("接收到异常响应!!!!!!!!!!!");

		if (mProInf.hasCommListener()) {
			// The single-byte form has no field ID, so 0 is sent; masking with 0xFF makes the
			// error unsigned, for example a byte of -1 becomes 255.
			mProInf.getCommListener().onProtocol_Negative_Response((short) 0,
					(short) (parBuf.BYTE & 0xFF));
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 接收负反馈2
	// //////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_Negative2_Response(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		log("接收到异常响应2!!!!!!!!!!!");
		// With fewer than two fields nothing is reported beyond the log line.
		if (parBuf.dataFields != null && parBuf.dataFields.size() >= 2
				&& mProInf.hasCommListener()) {
			short fid = 0;
			short error = 0;
			// If the first parse fails both values stay 0; if only the second fails, fid keeps its
			// parsed value and error stays 0. The listener is called in either case.
			try {
				fid = Short.parseShort(parBuf.dataFields.get(0).toString());
				error = Short.parseShort(parBuf.dataFields.get(1).toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			mProInf.getCommListener().onProtocol_Negative_Response(fid,
					error);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-更新蓝牙端SCK版本响应
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_RegisterCarRead_Response(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}

		// The log line is written before the field count is checked, so it appears even when the
		// reply is then discarded.
		log("接收到读取防盗器版本响应--成功");

		// Seven fields are needed because indices 0 to 6 are read below; extra fields are ignored.
		if (parBuf.dataFields == null || parBuf.dataFields.size() < 7) {
			return;
		}
		String DEVICE_NUM = parBuf.dataFields.get(0).toString(); // 设备编号
		// The version and ID fields go through Integer.parseInt, so a non-numeric field throws
		// NumberFormatException and no callback is made.
		int TRAN_HW_VER = Integer.parseInt(parBuf.dataFields.get(1).toString()); // 通信板硬件版本
		int TRAN_SW_VER = Integer.parseInt(parBuf.dataFields.get(2).toString()); // 通信板软件版本
		int CTR_ID = Integer.parseInt(parBuf.dataFields.get(3).toString()); // 控制板ID
		int CTR_HW_VER = Integer.parseInt(parBuf.dataFields.get(4).toString()); // 控制板硬件版本
		int CTR_SW_VER = Integer.parseInt(parBuf.dataFields.get(5).toString()); // 控制板软件版本
		String CHASSIS_NUM = parBuf.dataFields.get(6).toString(); // 底盘号

		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_RegisterCar_Response(
					parBuf.SRC_ID, parBuf.DEVICE_ID, DEVICE_NUM, CTR_ID,
					TRAN_HW_VER, TRAN_SW_VER, CTR_HW_VER, CTR_SW_VER,
					CHASSIS_NUM);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 接收车辆更新文件回复
	// /////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Cmd_Car_UpdateFile_Send_Response(ParseBuffer parBuf) {
		if (parBuf == null || parBuf.dataFields == null
				|| parBuf.dataFields.size() < 2) {
			return;
		}
		log("接收车辆更新文件回复");

		// Integer.valueOf returns a boxed value that is unboxed here; both fields must be decimal
		// integers or the method throws before notifying.
		int address = Integer.valueOf(parBuf.dataFields.get(0).toString());
		int len = Integer.valueOf(parBuf.dataFields.get(1).toString());

		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Car_UpdateFile_Send_Response(
					address, len);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 接收车辆设备重置响应
	// /////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Cmd_Car_Reset_Response(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		log("接收车辆设备重置响应");

		// Any nonzero BYTE reports success.
		boolean bSuccess = parBuf.BYTE == 0 ? false : true;
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Car_Reset_Response(bSuccess);
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// 数据处理-组合包回复
	// /////////////////////////////////////////////////////////////////////////
	private void ProcessPackage_CombineCmd_Response(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		log("接收组合命令响应");
		// Requires exactly four fields and four DATA bytes; a reply of any other size is dropped
		// after logging.
		if (parBuf.dataFields == null || parBuf.dataFields.size() != 4
				|| parBuf.DATA == null || parBuf.DATA.length != 4) {
			// 数据格式有问题
			return;
		}
		// The first field parses as a short and the other three as bytes; a state outside -128 to
		// 127 throws NumberFormatException.
		short ENGINE_REV = Short.parseShort(parBuf.dataFields.get(0).toString());
		byte WINDOW_STATE = Byte.parseByte(parBuf.dataFields.get(1).toString());
		byte DOOR_STATE = Byte.parseByte(parBuf.dataFields.get(2).toString());
		byte TRUNK_STATE = Byte.parseByte(parBuf.dataFields.get(3).toString());

		if (mProInf.hasCommListener()) {
			// The arguments interleave DATA[i] with the value parsed from field i, for i from 0 to
			// 3.
			mProInf.getCommListener().onProtocol_Combine_Response(
					parBuf.SRC_ID, parBuf.DATA[0], ENGINE_REV, parBuf.DATA[1],
					WINDOW_STATE, parBuf.DATA[2], DOOR_STATE, parBuf.DATA[3],
					TRUNK_STATE);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-原车K线
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_KLINE_Response(ParseBuffer parBuf) {
		if (parBuf == null) {
			return;
		}
		log("接收K线使能响应");

		if (mProInf.hasCommListener()) {
			// BYTE is passed unchanged and BYTE2 becomes a boolean, true for any nonzero value.
			mProInf.getCommListener().onProtocol_Car_KLINE_Response(parBuf.BYTE,
					parBuf.BYTE2 != 0);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-精简这辆状态信息
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_Streamline_Ble_Response(ParseBuffer parBuf) {
		// Eight DATA bytes and seven fields are required, since DATA indices up to 7 and field
		// indices up to 6 are read.
		if (parBuf == null || parBuf.DATA == null || parBuf.DATA.length < 8
				|| parBuf.dataFields == null || parBuf.dataFields.size() < 7) {
			return;
		}
		log("接收精简这辆状态信息");

		// A new CarInfoK is built for every reply, so listeners receive a fresh object each time.
		CarInfoK ci = new CarInfoK();
		ci.CAR_ID = parBuf.SRC_ID; // 车辆ID
		// Each field is parsed from its string form into the type of its CarInfoK member; a field
		// that does not fit throws NumberFormatException and no callback is made.
		ci.CURCMD = Short.parseShort(parBuf.dataFields.get(0).toString()); // 等待命令状态
		ci.OILBOX = Float.parseFloat(parBuf.dataFields.get(1).toString()); // 油箱状态
		ci.VOLTAGE = Float.parseFloat(parBuf.dataFields.get(2).toString()); // 电瓶电压
		ci.TP_INDOOR = Byte.parseByte(parBuf.dataFields.get(3).toString()); // 室内温度
		ci.ENGINE_REV = Short.parseShort(parBuf.dataFields.get(4).toString()); // 发动机转速
		ci.MILESTONE = Integer.valueOf(parBuf.dataFields.get(5).toString()); // 当前里程
		ci.SPEED = Short.parseShort(parBuf.dataFields.get(6).toString()); // 当前速度
		// Status bytes come from DATA indices 1 to 4 and 6 to 7; DATA[0] and DATA[5] are not read
		// here.
		ci.DOORSTATUS = parBuf.DATA[1]; // 门状态
		ci.LOCKSTATUS = parBuf.DATA[2]; // 锁车标志
		ci.WINSTATUS = parBuf.DATA[3]; // 车窗状态
		ci.TRUNKSTATUS = parBuf.DATA[4]; // 尾箱状态
		// The engine status is not taken from DATA; it is reset through resetEngineStatus on the
		// new object.
		ci.resetEngineStatus();// 发动机开启更改为默认状态false
		ci.HIJACKING = HijackFlag.parse(parBuf.DATA[6]); // 盗警状态
		ci.SLEEP = SleepFlag.parse(parBuf.DATA[7]); // 休眠状态

		if (mProInf.hasCommListener()) {
			// The second argument is always true on this path.
			mProInf.getCommListener().onProtocol_Car_Streamline_Ble_Response(
					ci, true);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-后尾箱
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Trunk_Response(ParseBuffer parBuf) {
		if (parBuf == null || parBuf.DATA == null || parBuf.DATA.length < 2) {
			return;
		}
		log("接收后尾箱响应");

		if (mProInf.hasCommListener()) {
			// Argument order is source ID, result DATA[0], command BYTE, then DATA[1].
			mProInf.getCommListener().onProtocol_Trunk_Response(parBuf.SRC_ID,
					parBuf.DATA[0], parBuf.BYTE, parBuf.DATA[1]);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-OBD数据
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_OBD_Response(ParseBuffer parBuf) {
		// The log line is written before validation, so it appears even for null or malformed
		// replies.
		log("接收OBD响应");
		// Exactly two fields are required; the listener also receives the whole DATA array, which
		// is not checked here.
		if (parBuf == null || parBuf.dataFields == null
				|| parBuf.dataFields.size() != 2) {
			return;
		}
		short UINT_ID = Short.parseShort(parBuf.dataFields.get(0).toString());
		short BUF_LEN = Short.parseShort(parBuf.dataFields.get(1).toString());

		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Car_OBD_Response(parBuf.SRC_ID,
					UINT_ID, parBuf.BYTE, BUF_LEN, parBuf.DATA);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-OBD清除数据
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_OBD_Clear_Response(ParseBuffer parBuf) {
		log("接收OBD清除响应");
		// Exactly one field is required, and its value is parsed as a short.
		if (parBuf == null || parBuf.dataFields == null
				|| parBuf.dataFields.size() != 1) {
			return;
		}
		short UINT_ID = Short.parseShort(parBuf.dataFields.get(0).toString());

		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Car_OBD_Clear_Response(parBuf.SRC_ID,
					UINT_ID, parBuf.BYTE);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-匹配数据回复
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_Match_Data_Response(ParseBuffer parBuf) {
		log("接收数据匹配响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			// BYTE and BYTE2 are passed raw with the source ID; the anti-hijacking, cancel-charge
			// and sleep handlers below use the same shape.
			mProInf.getCommListener().onProtocol_Car_Match_Date_Response(parBuf.SRC_ID,
					parBuf.BYTE, parBuf.BYTE2);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-反劫持响应
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_AntiHijacking_Response(ParseBuffer parBuf) {
		log("接收反劫持响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Car_AntiHijacking_Response(
					parBuf.SRC_ID, parBuf.BYTE, parBuf.BYTE2);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-撤销充电
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_CancelChargeOnce_Response(ParseBuffer parBuf) {
		log("接收撤销充电响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Car_CancelChargeOnce_Response(
					parBuf.SRC_ID, parBuf.BYTE, parBuf.BYTE2);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-休眠
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_Sleep_Response(ParseBuffer parBuf) {
		log("进入休眠响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			mProInf.getCommListener().onProtocol_Car_Sleep_Response(
					parBuf.SRC_ID, parBuf.BYTE, parBuf.BYTE2);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-唤醒
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_Wake_Response(ParseBuffer parBuf) {
		log("唤醒设备响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			// With fewer than two fields the listener is still notified, with 0 and an empty
			// string as defaults.
			if (parBuf.dataFields == null || parBuf.dataFields.size() < 2) {
				mProInf.getCommListener().onProtocol_Car_Wake_Response(
						0, parBuf.BYTE, "");
			} else {
				// Field 0 must parse as an int; field 1 is passed as its string form.
				mProInf.getCommListener().onProtocol_Car_Wake_Response(
						Integer.parseInt(parBuf.dataFields.get(0).toString()), parBuf.BYTE, parBuf.dataFields.get(1).toString());
			}

		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-写入蓝牙手机
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_BM_Write_Response(ParseBuffer parBuf) {
		log("写入蓝牙手机响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			// The reply carries no values to pass on; only the fact that it arrived is reported.
			mProInf.getCommListener().onProtocol_Car_BM_Write_Response();
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-读取蓝牙手机
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_BM_Read_Response(ParseBuffer parBuf) {
		log("读取蓝牙手机响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			// The list is created fresh and stays empty when there are no fields, so the listener
			// never receives null.
			List<byte[]> imeis = new ArrayList<byte[]>();
			if (!(parBuf.dataFields == null || parBuf.dataFields.isEmpty())) {
				for (Object imei : parBuf.dataFields) {
					// Each field is cast to byte[]; an entry of any other type throws
					// ClassCastException and the listener is not called.
					imeis.add((byte[]) imei);
				}
			}
			mProInf.getCommListener().onProtocol_Car_BM_Read_Response(imeis);
		}
	}

	// //////////////////////////////////////////////////////////////////////////
	// 数据处理-OBD模式回复
	// //////////////////////////////////////////////////////////////////////////
	private void ParsePackage_Car_OBD_Mode_Response(ParseBuffer parBuf) {
		log("OBD模式响应");
		// Also written to the Android error log, in addition to the JXLogger line.
		Log.e("ProtocalModelRead返回","OBD模式响应");
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			// No source ID is passed, only BYTE and BYTE2.
			mProInf.getCommListener().onProtocol_Car_OBD_Mode_Response(parBuf.BYTE, parBuf.BYTE2);
		}
	}

	//获取车辆域名响应
	private void ParsePackage_Car_Ddns_Response(ParseBuffer parBuf){
		if (parBuf == null) {
			return;
		}
		if (mProInf.hasCommListener()) {
			// Like the Bluetooth write reply, nothing from the buffer is passed on.
			mProInf.getCommListener().onProtocol_Car_Ddns_Response();
		}
	}
}
