/* Stand-in for the account SDK's app white list (the maker's sign-in SDK can't be had): kept as JSON. */
package com.xiaomi.passport.appwhitelist.pojo;

public class AppWhiteList {
}
