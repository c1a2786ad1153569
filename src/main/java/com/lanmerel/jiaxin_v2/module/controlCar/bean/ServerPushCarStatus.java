/*
 * Holder for car-status messages pushed by the server: a list of MsgsEntity, each with an id, a
 * cid, a type code, a text and a numeric value.
 */
package com.lanmerel.jiaxin_v2.module.controlCar.bean;

import java.util.List;

/**
 * 服务器推送车况信息
 */

public class ServerPushCarStatus {


	/**
	 * Null until set; getMsgs returns the stored list itself, not a copy.
	 */
	private List<MsgsEntity> msgs;



	public void setMsgs(List<MsgsEntity> msgs) {
		this.msgs = msgs;
	}

	public List<MsgsEntity> getMsgs() {
		return msgs;
	}

	public static class MsgsEntity {

		private int id;
		private int cid;

		private int type;
		private String msg;
		/**
		 * Stored as a float, so whole numbers arrive as whole floats and fractions keep only float
		 * precision.
		 */
		private float value;

		public void setId(int id) {
			this.id = id;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setValue(float value) {
			this.value = value;
		}

		public int getId() {
			return id;
		}

		public int getType() {
			return type;
		}

		public String getMsg() {
			return msg;
		}

		public float getValue() {
			return value;
		}

		public int getCid() {
			return cid;
		}

		public void setCid(int cid) {
			this.cid = cid;
		}
	}
}
