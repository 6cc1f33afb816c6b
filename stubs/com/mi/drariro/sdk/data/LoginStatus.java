package com.mi.drariro.sdk.data;

/**
 * Stand-in for the drariro link SDK's login status (the SDK's core is not in the tree): each with
 * the code that the link's observers and kick events report.
 */
public enum LoginStatus {
    UNLOGIN(0),
    LOGINING(1),
    LOGINED(2),
    SERVICE_TOKEN_EXPIRED(3),
    B2_TOKEN_EXPIRED(4),
    KICKED_BY_SERVER(5),
    SERVER_INTERNAL_ERROR(6);

    private final int status;

    LoginStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
