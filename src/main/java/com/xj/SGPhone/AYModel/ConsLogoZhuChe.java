/*
 * Plain holder of one registration form, which RequestZhuChe sends. Every field starts as an empty
 * string, so a getter returns null only after its setter was given null.
 */
package com.xj.SGPhone.AYModel;

/**
 * 注册信息：登录号、姓名、电话、身份证号、密码、时间戳和短信验证码；LoginParser.toXml 把它写成注册请求
 */
public class ConsLogoZhuChe {
	/**
	 * The class only holds values; no setter checks or trims what it is given.
	 */
	private String id = "";
	private String name = "";
	private String tel = "";
	private String idcard = "";
	private String password = "";
	private String timestamp = "";
	private String authcode = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getAuthcode() {
		return authcode;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}
}
