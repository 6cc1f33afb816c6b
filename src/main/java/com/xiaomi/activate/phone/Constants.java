/*
 * Defines four string keys and an enum of integer result codes for a local verification; each enum
 * constant carries a fixed code that callers read through getCode.
 */
package com.xiaomi.activate.phone;

public class Constants {

    public static final String FID_NONCE_PLAIN_KEY = "fid_nonce_plain";
    public static final String FID_SIGN_KEY = "fid_sign";
    public static final String ERROR_CODE_KEY = "error_code";
    public static final String ERROR_DESCRIPTION_KEY = "error_description";

    /**
     * The codes used are -1 and 0 through 6 except 1, and ERROR_NONE is the only non-error value.
     */
    public enum LocalVerifyError {
        /**
         * 未知错误 -1
         */
        ERROR_UNKNOW(-1),

        /**
         * 成功 0
         */
        ERROR_NONE(0),
        /**
         * 入参错误 2
         */
        ERROR_PARAM(2),

        /**
         * 签名不匹配 3
         */
        ERROR_NOT_MATCH(3),

        /**
         * 设备被Root 4
         */
        ERROR_DEVICE_ROOTED(4),

        /**
         * 无法获取签名的目标值 5
         */
        ERROR_NO_FID_SIGN(5),

        ERROR_FID_SIGN_FAILED(6);

        private final int code;

        LocalVerifyError(int code) {
            this.code = code;
        }

        /**
         * Returns the number fixed at declaration, for example 3 for ERROR_NOT_MATCH; there is no
         * reverse lookup from a code to a constant.
         */
        public int getCode() {
            return code;
        }
    }

}
