/*
 * Holds one page of notices from an RPC reply: the counts total, page and pagesize, plus the rows
 * of NoticeItem. The outer class has only getters, with no setters or constructor, so the code
 * here never assigns its fields.
 */
package com.lanmerel.jiaxin_v2.net.message.rpc.response;

import java.io.Serializable;
import java.util.List;

public class SystemNoticesList {
	
	private int total;
	private int page;
	private int pagesize;
	private List<NoticeItem> rows;
	
	public int getTotal() {
		return total;
	}
	public int getPage() {
		return page;
	}
	public int getPagesize() {
		return pagesize;
	}
	public List<NoticeItem> getRows() {
		return rows;
	}
	
	/**
	 * NoticeItem is Serializable while the outer class is not, so single items can be serialized
	 * on their own; title is public, while the other fields are private with getters only.
	 */
	public static class NoticeItem  implements Serializable{
		
		public String title;
		private String contents;
		private String msgtype;
		
		private String sendtime;
		private String assuser;
		private String fromuser;
		public String getFromuser() {
			return fromuser;
		}
		public String getAssuser() {
			return assuser;
		}
		
		
		/**
		 * rectime is declared among the getters but is an ordinary field like the rest; every
		 * String field in NoticeItem is null until filled.
		 */
		private String rectime;
		
		public String getTitle() {
			return title;
		}
		public String getContents() {
			return contents;
		}
		public String getMsgtype() {
			return msgtype;
		}
		
		public String getSendtime() {
			return sendtime;
		}
		public String getRectime() {
			return rectime;
		}

	}

	
}
