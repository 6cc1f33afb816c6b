package com.xiaomi.mimc;

/** Stand-in for the MIMC SDK's group message, which the app's handler receives and ignores. */
public class MIMCGroupMessage {
}
