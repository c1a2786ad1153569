/*
 * Carries one protocol message for display: sequence number, command, optional ID list, counters,
 * text and alert flags. By default the text is null, warning is off and dialog is on.
 */
package com.lanmerel.scklib.protocol.beans;

public class ProtocolMsg
{
	public short sid;   // 消息序列号
	public byte cmd;    // 消息命令
	public byte[] cmds; // 消息关联的多ID集合（只某些命令会被用到）
	public int count;	// 统计字段(如：20代表第20次心跳，暂用于心跳)
	public long duration;// 统计字段(如：65000代表停车开始时间，ms)
	public String title;// 标题
	public String desc; // 描述
	public int sound; 	// 声音
	public boolean warning;
	public boolean dialog;
	public long showtime;

	public ProtocolMsg()
	{
		this.sid = 0;
		this.cmd = 0;
		this.cmds = null;
		this.count = 0;
		this.duration = 0;
		this.title = null;
		this.desc = null;
		this.sound = 0;
		this.warning = false;
		this.dialog = true;
		this.showtime = 0;
	}
}
