package com.dravonex.merck.mod.account.api;

import android.content.Context;

import com.dravonex.merck.mod.account.api.request.AccountRequest;
import com.dravonex.merck.model.LoginInfo;

/**
 * 账户相关业务
 */
public class AccountApi {

    private Context context;
    private AccountRequest request;

    /**
     * The context is passed on to AccountRequest, which uses it through ApiClient.
     */
    public AccountApi(Context context) {
        this.context = context;
        request = new AccountRequest(this.context);
    }



    /**
     * 会员注册
     * @param loginInfo 注册信息
     */
    public String register(LoginInfo loginInfo) {
        return request.register(loginInfo);
    }



    /**
     * 登录
     * @param loginInfo 登录信息
     */
    public String login(LoginInfo loginInfo) {
        return request.login(loginInfo);
    }


    /**
     * 获取登录用户信息
     */
    public String getUserInfo() {
        return request.getUserInfo();
    }


    /**
     * 更新用户信息
     */
    public String updateInfo(LoginInfo loginInfo) {
        return request.updateInfo(loginInfo);
    }

    /**
     * 修改密码
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param newPasswordConfirm 重复新密码
     */
    public String changePassword(String oldPassword, String newPassword, String newPasswordConfirm) {
        return request.changePassword(oldPassword, newPassword, newPasswordConfirm);
    }


    /**
     * 获取用户收藏列表
     * @param page  页号
     * @param pagesize 每页记录数
     */
    public String getFavorites(int page, int pagesize) {
        return request.getFavorites(page, pagesize);
    }
}
