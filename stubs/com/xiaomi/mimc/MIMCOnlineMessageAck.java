package com.xiaomi.mimc;

/** Stand-in for the MIMC SDK's acknowledgement of an online message, which the app's handler ignores. */
public class MIMCOnlineMessageAck {
}
