package com.mi.drariro.sdk.link;

/** The link that a ProxyDrariRoClient drives (RealLink): it connects, logs in and reconnects. */
public interface LinkInterface {
}
