/*
 * Reasons a splash ad is intercepted, each constant carrying a lowercase snake_case string form of
 * its own name in value.
 */
package com.xiaomi.mico.ad.splash

/**
 * 拦截原因枚举
 */
enum class SplashInterceptNode(val value: String) {
    BROUGHT_TO_FRONT("brought_to_front"),
    NOT_NEW_TASK("not_new_task"),
    NOT_LOGGED_IN("not_logged_in"),
    NO_CONFIG_CACHE("no_config_cache"),
    PRIVACY_GATE_CLOSED("privacy_gate_closed"),
    NO_DEVICE("no_device"),
    INTERVAL_NOT_MET("interval_not_met"),
    FREQ_CAPPED("freq_capped"),
    TOTAL_FREQ_CAPPED("total_freq_capped"),
    MEMBER_SHOWN("member_shown"),
    ITEMS_EXHAUSTED("items_exhausted"),
    CONFIG_EMPTY("config_empty"),
    CONFIG_FETCH_FAILED("config_fetch_failed"),
    NO_AD_SPACE_ID("no_ad_space_id"),
    HOT_TOP_EXCLUDED("hot_top_excluded");
}
