package com.xiaomi.mico.common.application;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.service.IAreaCodeService;

/**
 * The regions the app serves: each has its code (stored under "area_code") and the account service
 * id that the cloud's tokens are asked for.
 */
public enum AreaCode implements IAreaCodeService {
    CN("CN"),
    TW("TW");

    private final String code;

    AreaCode(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMicoSid() {
        return ApiConstants.DEFAULT_MICO_SID;
    }

    /** The region with this code (any case); CN for an unknown or missing code. */
    public static AreaCode value(String code) {
        for (AreaCode areaCode : values()) {
            if (areaCode.code.equalsIgnoreCase(code)) {
                return areaCode;
            }
        }
        return CN;
    }
}
