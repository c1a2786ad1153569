package com.lanmerel.jiaxin_v2.net.http.bean.request;

/**
 * 查询门店评论列表请求
 */
public class GetShopCommentReq extends BaseListReq {

	// 用户id
	private int id;
	// 商家的id
	private int mid;
	// 门店id
	private int siid;

	/**
	 * Getter for `id`.
	 *
	 * @return the value of `id`.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Setter for `id`.
	 *
	 * @param id
	 *            the value to set.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Getter for `mid`.
	 *
	 * @return the value of `mid`.
	 */
	public int getMid() {
		return mid;
	}

	/**
	 * Setter for `mid`.
	 *
	 * @param mid
	 *            the value to set.
	 */
	public void setMid(int mid) {
		this.mid = mid;
	}

	/**
	 * Getter for `siid`.
	 *
	 * @return the value of `siid`.
	 */
	public int getSiid() {
		return siid;
	}

	/**
	 * Setter for `siid`.
	 *
	 * @param siid
	 *            the value to set.
	 */
	public void setSiid(int siid) {
		this.siid = siid;
	}

	@Override
	public String toHttpString() {
		// Builds "id=..&&mid=..&&siid=..", then adds "&&" and the base list fields. For example,
		// id 5, mid 7 and siid 9 give "id=5&&mid=7&&siid=9&&" followed by super.toHttpString().
		// Unset ids are sent as 0.
		String nReq = "";
		nReq += "id=" + id;
		nReq += "&&mid=" + mid;
		nReq += "&&siid=" + siid;

		nReq += "&&" + super.toHttpString();

		return nReq;
	}
}
