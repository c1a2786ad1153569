/*
 * Prints one formatted row per enum constant to standard output; main prints only the push-message
 * rows, and showCommand must be called to print the command rows.
 */
package com.yh.apis.jxpkg.output;

import com.yh.apis.jxpkg.constan.Command;
import com.yh.apis.jxpkg.msg.YHMessage;

public class Output {
	public static void main(String[] args) {
		showMsg();
	}

	public static void showCommand() {
		Command.ECMD[] ecmds = Command.ECMD.values();
		for (Command.ECMD ecmd : ecmds) {
			// %#010X pads to ten characters including the 0X prefix, so a value of 0xA101 prints
			// as 0X0000A101.
			String val = String.format("%#010X    %s    %s    %s", ecmd.val(),
					ecmd.clz(), ecmd.sys(), ecmd.toString());
			System.out.println(val);
		}
	}

	public static void showMsg() {
		YHMessage.YHPushMessage[] msgs = YHMessage.YHPushMessage.values();
		for (YHMessage.YHPushMessage msg : msgs) {
			String val = String.format("%#04X    %d    %s    %s", msg.id(),
					msg.type(), msg.msg(), msg.toString());
			System.out.println(val);
		}
	}
}
