package com.dravonex.merck.model;

/**
 * 登录/注册信息
 */
public class LoginInfo {
	public String userName; //用户名
	public String password; //密码
	public String hospital; //医院
	public String email; //邮箱
	public String mobile; //手机
	/**
	 * A new LoginInfo starts with every string null and every id 0 until the fields are set.
	 */
	public String thumb; //头像
	public long gender; //性别
	public long province; //省份id
	public long city; //城市id
	public long hospitalLevel; //医院级别id
	public long subject; //科室id
	public long ptitle; //职称id
}
