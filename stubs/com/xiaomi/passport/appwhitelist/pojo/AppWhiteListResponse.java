/* Stand-in for the account SDK's white-list answer (the maker's sign-in SDK can't be had). */
package com.xiaomi.passport.appwhitelist.pojo;

public class AppWhiteListResponse {
    public int code;
    public String result;
    public AppWhiteList appWhiteList;
}
