/*
 * Carries a user's nickname and avatar image URL as public fields.
 */
package com.xiaomi.mico.api.model;

public class QQMusicUserInfo {
    public String nickName;
    public String headImgUrl;
}
