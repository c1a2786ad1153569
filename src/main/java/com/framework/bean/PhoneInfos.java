/*
 * Mutable bean of device and system details, with a getter and setter per field and no checks or
 * conversions. Fields are private and reached only through these accessors. Nothing here reads the
 * device itself, so whoever builds an instance must fill each value.
 */
package com.framework.bean;

/**
 * No constructor is declared, so instances start empty and are filled through the setters one by
 * one.
 */
public class PhoneInfos {
	private String board; // 主板
	private String display; // 固件版本
	private String brand;// 品牌
	private String model; // 手机型号
	private String product;
	private String manufacturer; // 固件厂商
	private String id;
	private String build_id;
	private String fingerprint; // 手机机身编号
	private String cup_abi;
	private String imei; // 手机IMEI号
	private String pixels; // 分辨率
	private String hardware; // 3D解码类型。
	private String baseband; // 基带
	private String kernel_Version; // 内核版本
	/**
	 * This is the only numeric field, so it reads 0 until set, while every String field reads
	 * null.
	 */
	private int sdk_Version; // 系统版本号（返回数字）
	private String version_Release; // 系统版本号（返回x.xx.xx）
	private String imsi; // 运营商

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getBuild_id() {
		return build_id;
	}

	public void setBuild_id(String build_id) {
		this.build_id = build_id;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public String getCup_abi() {
		return cup_abi;
	}

	public void setCup_abi(String cup_abi) {
		this.cup_abi = cup_abi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPixels() {
		return pixels;
	}

	public void setPixels(String pixels) {
		this.pixels = pixels;
	}

	public String getHardware() {
		return hardware;
	}

	public void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public String getBaseband() {
		return baseband;
	}

	public void setBaseband(String baseband) {
		this.baseband = baseband;
	}

	public String getKernel_Version() {
		return kernel_Version;
	}

	public void setKernel_Version(String kernel_Version) {
		this.kernel_Version = kernel_Version;
	}

	public int getSdk_Version() {
		return sdk_Version;
	}

	public void setSdk_Version(int sdk_Version) {
		this.sdk_Version = sdk_Version;
	}

	public String getVersion_Release() {
		return version_Release;
	}

	public void setVersion_Release(String version_Release) {
		this.version_Release = version_Release;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

}
