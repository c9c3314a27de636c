/*
 * Holder for the user id from a login result; it has a getter but no setter.
 */
package com.dalrera.haha.http.bean;

/**
 * 登录接口返回的用户信息
 */
public class LoginBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
