package com.lanmerel.jiaxin_v2.net.http.bean.request;

/**
 * 以某个位置为中心点，半径距离范围内查询分店数据请求
 */
public class SearchNearbyShopReq extends BaseListReq {
	// 默认排序
	public static final int TYPE_DEFAULT = 0;
	// 价格排序
	public static final int TYPE_PRICE = 1;
	// 人气排序
	public static final int TYPE_POPULARITY = 2;
	// 满意度排序
	public static final int TYPE_SATISFACTION = 3;
	// 距离排序
	public static final int TYPE_DISTANCE = 4;

	// 纬度
	private String latitude;
	// 经度
	private String longitude;
	// 搜索半径
	private int radius;
	// 排序方式（默认0）
	private int orderby;
	// 服务项目
	private String serviceItems;
	// 品牌商id
	private int brandid;

	/**
	 * Getter for `longitude`.
	 *
	 * @return the value of `longitude`.
	 */
	public String getLongitude() {
		return longitude;
	}

	/**
	 * Setter for `longitude`.
	 *
	 * @param longitude
	 *            the value to set.
	 */
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * Getter for `latitude`.
	 *
	 * @return the value of `latitude`.
	 */
	public String getLatitude() {
		return latitude;
	}

	/**
	 * Setter for `latitude`.
	 *
	 * @param latitude
	 *            the value to set.
	 */
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * Getter for `radius`.
	 *
	 * @return the value of `radius`.
	 */
	public int getRadius() {
		return radius;
	}

	/**
	 * Setter for `radius`.
	 *
	 * @param radius
	 *            the value to set.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	/**
	 * Getter for `orderby`.
	 *
	 * @return the value of `orderby`.
	 */
	public int getOrderby() {
		return orderby;
	}

	/**
	 * Setter for `orderby`.
	 *
	 * @param orderby
	 *            the value to set.
	 */
	public void setOrderby(int orderby) {
		// Takes one of the TYPE_ constants, 0 to 4. The value is not checked, so any int is sent
		// as given. The field default of 0 matches TYPE_DEFAULT.
		this.orderby = orderby;
	}

	/**
	 * Getter for `serviceItems`.
	 *
	 * @return the value of `serviceItems`.
	 */
	public String getServiceItems() {
		return serviceItems;
	}

	/**
	 * Setter for `serviceItems`.
	 *
	 * @param serviceItems
	 *            the value to set.
	 */
	public void setServiceItems(String serviceItems) {
		this.serviceItems = serviceItems;
	}

	/**
	 * Getter for `brandid`.
	 *
	 * @return the value of `brandid`.
	 */
	public int getBrandid() {
		return brandid;
	}

	/**
	 * Setter for `brandid`.
	 *
	 * @param brandid
	 *            the value to set.
	 */
	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}

	@Override
	public String toHttpString() {
		// Order is longitude, latitude, radius, orderby, serviceItems, brandid, then the base list
		// fields after another "&&". String concatenation writes a null longitude, latitude or
		// serviceItems as the word null. For example, radius 3000 with TYPE_DISTANCE yields
		// "...&&radius=3000&&orderby=4&&...".
		String nReq = "";
		nReq += "longitude=" + longitude;
		nReq += "&&latitude=" + latitude;
		nReq += "&&radius=" + radius;
		nReq += "&&orderby=" + orderby;
		nReq += "&&serviceItems=" + serviceItems;
		nReq += "&&brandid=" + brandid;

		nReq += "&&" + super.toHttpString();

		return nReq;
	}
}
