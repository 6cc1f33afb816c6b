package com.xiaomi.mico.api;

/**
 * CANCELED keeps a user's choice apart from FAILED, which is an error.
 */
public enum LoginState {
    SUCCESS,        //登录成功
    NO_ACCOUNT,     //登录账号不存在
    CANCELED,       //用户取消登录
    FAILED          //登录出现异常
}
