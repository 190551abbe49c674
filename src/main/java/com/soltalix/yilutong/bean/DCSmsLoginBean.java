/*
 * Plain holder for four strings (sns, sns_id, sns_avatar and sns_loginname), each with a getter
 * and setter. It implements neither Serializable nor Parcelable, so it cannot be put into an
 * Intent or Bundle extra as it stands.
 */
package com.soltalix.yilutong.bean;

public class DCSmsLoginBean {
	private String sns;	//类型
	private String sns_id;	//第三方账号
	private String sns_avatar;	//头像地址
	private String sns_loginname;	//昵称
	public String getSns() {
		return sns;
	}
	public void setSns(String sns) {
		this.sns = sns;
	}
	public String getSns_id() {
		return sns_id;
	}
	public void setSns_id(String sns_id) {
		this.sns_id = sns_id;
	}
	public String getSns_avatar() {
		return sns_avatar;
	}
	public void setSns_avatar(String sns_avatar) {
		this.sns_avatar = sns_avatar;
	}
	public String getSns_loginname() {
		return sns_loginname;
	}
	public void setSns_loginname(String sns_loginname) {
		this.sns_loginname = sns_loginname;
	}
}
