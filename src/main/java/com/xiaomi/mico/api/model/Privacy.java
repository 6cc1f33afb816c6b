/*
 * Holds the user agreement and privacy policy entries for zh_cn and zh_tw plus a child agreement,
 * with field names as they stand. Each PrivacyInfo carries display text, a dialog layout id, a
 * cache key, a version and a web page title and link. PrivacyAuthInfo pairs two text-view ids with
 * a web title and URL.
 */
package com.xiaomi.mico.api.model;

public class Privacy {
    public PrivacyInfo zh_cn_user_argeement;
    public PrivacyInfo child_user_argeement;
    public PrivacyInfo zh_cn_privacy_policy;
    public PrivacyInfo zh_tw_user_argeement;
    public PrivacyInfo zh_tw_privacy_policy;

    public static class PrivacyInfo {
        public String description;
        public int dialogLayoutId;
        public String privacyCacheKey;
        public String version;
        public String webTitle;
        public String webLink;
        public String pleaseReadDes;
    }

    public static class PrivacyAuthInfo {
        public int privacyDescTvId;
        public int privacyLinkTvId;
        public String webTitle;
        public String webUrl;
    }
}
