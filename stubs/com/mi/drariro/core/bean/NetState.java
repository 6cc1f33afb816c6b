package com.mi.drariro.core.bean;

/**
 * Stand-in for the drariro link SDK's network state (the SDK's core is not in the tree). The
 * network monitor reports NONE, UNKNOWN, WIFI, ETHERNET, CELLULAR or VPN; the link client picks
 * its request timeout by ordinal (2G to 5G at 2..5, Wi-Fi at 6).
 */
public enum NetState {
    NONE,
    UNKNOWN,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    WIFI,
    ETHERNET,
    CELLULAR,
    VPN
}
