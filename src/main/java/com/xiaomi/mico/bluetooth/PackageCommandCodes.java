package com.xiaomi.mico.bluetooth;

/** Names of the package command (group 3) op codes, for the frame log. */
abstract class PackageCommandCodes {
    static String nameOf(int opCode) {
        switch (opCode) {
            case 1:
                return "PACKAGE_READY";
            case 2:
                return "PACKAGE_RESPONSE";
            default:
                return "";
        }
    }
}
