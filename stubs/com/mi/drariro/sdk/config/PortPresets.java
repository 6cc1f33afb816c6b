package com.mi.drariro.sdk.config;

/**
 * Stand-in for the drariro link SDK's protocol constants (the SDK's core is not in the tree): the
 * ports tried on each link server, and the four bytes that open every packet. The values are this
 * stand-in's own, as the link server can't be had.
 */
public final class PortPresets {
    public static final int[] ports = {443, 80, 8080};
    public static final byte[] PACKET_HEADER = {'D', 'R', 'R', 'O'};

    private PortPresets() {
    }
}
