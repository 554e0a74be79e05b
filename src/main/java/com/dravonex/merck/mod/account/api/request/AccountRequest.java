/*
 * Builds the form parameters for each account endpoint, sends them through VideoSurveyApi and
 * returns the raw response string without parsing it. Every URL is the inherited baseUrl followed
 * by an "apiuser/..." path. Register and login send only LoginInfo fields. The user-info,
 * edit-info, change-password and user-favorites calls also send the inherited getUserToken value
 * under the key "token".
 */
package com.dravonex.merck.mod.account.api.request;

import android.content.Context;

import com.dravonex.common.util.VideoSurveyApi;
import com.dravonex.merck.api.ApiClient;
import com.dravonex.merck.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class AccountRequest extends ApiClient {

    public AccountRequest(Context context) {
        super(context);
    }



    /**
     * 会员注册
     * @param loginInfo 注册信息
     */
    public String register(LoginInfo loginInfo) {
        // Every field is put even when it is null, since HashMap accepts null values; how nulls
        // are encoded is left to VideoSurveyApi.post.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_name", loginInfo.userName);
        map.put("gender", loginInfo.gender);
        map.put("province", loginInfo.province);
        map.put("city", loginInfo.city);
        map.put("hospital", loginInfo.hospital);
        map.put("hospital_level", loginInfo.hospitalLevel);
        map.put("subject", loginInfo.subject);
        map.put("ptitle", loginInfo.ptitle);
        map.put("email", loginInfo.email);
        map.put("mobile", loginInfo.mobile);
        map.put("password", loginInfo.password);

        return VideoSurveyApi.post(baseUrl + "apiuser/register", map);
    }



    /**
     * 登录
     * @param loginInfo 登录信息
     */
    public String login(LoginInfo loginInfo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_name", loginInfo.userName);
        map.put("password", loginInfo.password);
        // Only user_name and password are sent, so the other LoginInfo fields may be unset for a
        // login.
        return VideoSurveyApi.post(baseUrl + "apiuser/login", map);
    }


    /**
     * 获取登录用户信息
     */
    public String getUserInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", this.getUserToken());
        // This call and getFavorites use GET, so the map is handed to VideoSurveyApi.get instead
        // of being posted.
        return VideoSurveyApi.get(baseUrl + "apiuser/user-info", map);
    }


    /**
     * 更新用户信息
     */
    public String updateInfo(LoginInfo loginInfo) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_name", loginInfo.userName);
        // thumb is left out when it is null, so an edit without a new avatar sends no thumb key.
        // Every other field here is always sent, password included.
        if(loginInfo.thumb != null) {
            map.put("thumb", loginInfo.thumb);
        }
        map.put("gender", loginInfo.gender);
        map.put("province", loginInfo.province);
        map.put("city", loginInfo.city);
        map.put("hospital", loginInfo.hospital);
        map.put("ptitle", loginInfo.ptitle);
        map.put("hospital_level", loginInfo.hospitalLevel);
        map.put("subject", loginInfo.subject);
        map.put("email", loginInfo.email);
        map.put("mobile", loginInfo.mobile);
        map.put("password", loginInfo.password);
        map.put("token", this.getUserToken());
        return VideoSurveyApi.post(baseUrl + "apiuser/edit-info", map);
    }


    /**
     * 修改密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param newPasswordConfirm 重复新密码
     */
    public String changePassword(String oldPassword, String newPassword, String newPasswordConfirm) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The current password goes under "password", the same key register and login use. Both
        // new-password values are sent exactly as given, with no check here that they match.
        map.put("password", oldPassword);
        map.put("new_password", newPassword);
        map.put("new_password_confirm", newPasswordConfirm);
        map.put("token", this.getUserToken());
        return VideoSurveyApi.post(baseUrl + "apiuser/change-password", map);
    }


    /**
     * 获取用户收藏列表
     * @param page  页号
     * @param pagesize 每页记录数
     */
    public String getFavorites(int page, int pagesize) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", this.getUserToken());
        // page and pagesize are boxed to Integer, and nothing here limits their range.
        map.put("page", page);
        map.put("pagesize", pagesize);
        return VideoSurveyApi.get(baseUrl + "apiuser/user-favorites", map);
    }
}
