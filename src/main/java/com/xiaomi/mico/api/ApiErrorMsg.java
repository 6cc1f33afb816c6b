/*
 * Maps numeric API error codes to Android string resource IDs and turns an ApiError into
 * user-facing text. getMsgString asks getMsgRes for the resource, which scans the ErrorMsg
 * constants for a matching code. A resource of 0 means there is no dedicated message, and the text
 * then falls back to a generic message that includes the raw code.
 */
package com.xiaomi.mico.api;

import android.content.Context;

public class ApiErrorMsg {
    /**
     * Each constant pairs an error code with a string resource ID. An ID of 0 marks codes that
     * have no dedicated message and get the generic fallback text.
     */
    public enum ErrorMsg {
        SUCCESS(0, 0),
        INVALID_ADMIN(1, 0),

        REMOTE_UBUS_ERROR(100, R.string.api_remote_error),
        REMOTE_UBUS_INVALID_RESULT(101, 0),
        REMOTE_OTA_ERROR(102, 0),
        REMOTE_LOG_UPLOAD_ERROR(103, 0),
        REMOTE_GET_DEVICE_INFO_ERROR(104, 0),

        BIND_DEVICE_UNKNOW_ERROR(200, 0),
        BIND_DEVICE_INVALID_SIGNATURE(201, 0),
        BIND_DEVICE_ALREADY_BINDED(202, 0),
        BIND_DEVICE_DB_ERROR(203, 0),

        TX_UID_BINDED(210, 0),
        TX_TXID_BINDED(211, 0),
        TX_UID_NOT_BINDED(212, 0),

        TX_TXID_NOT_MATCH(213, 0),

        TX_FAILED_TO_GET_WX_TOKENS(214, 0),

        MUSIC_INFO_NOT_FOUND(301, 0),
        MUSIC_RESOURCE_NOT_FOUND(302, 0),
        MUSIC_ALBUM_INFO_NOT_FOUND(303, 0),
        MUSIC_ALBUM_RESOURCE_NOT_FOUND(304, 0),

        DEVICE_REGISTRATION_INVALID(401, 0),
        DEVICE_SIGNATURE_INVALID(402, 0),

        MIOT_GET_DEVICE_LIST_ERROR(501, 0),
        MIOT_GET_PRODUCT_DETAILS_ERROR(502, R.string.api_miot_product_details_error),
        MIOT_EMPTY_TOKEN(503, R.string.api_miot_empty_token),
        MIOT_EMPTY_SESSION_ID(504, R.string.api_miot_empty_session_id),
        MIOT_INCONSISTENT_UID(505, R.string.api_miot_inconsistent_uid),
        MIOT_INVALID_PERMISSION(506, 0),
        MIOT_SERVER_INTERNAL_ERROR(507, 0),
        MIOT_SESSION_EXPIRED(508, 0),
        MIOT_INVALID_TOKEN(509, 0),
        /**
         * This reuses the inconsistent-UID string, so codes 505 and 510 show the same text.
         */
        MIOT_INVALID_UID(510, R.string.api_miot_inconsistent_uid),
        MIOT_AUTHORIZATION_NOT_INITIALIZED(511, 0),
        MIOT_AUTHORIZATION_EXPIRED(512, 0),
        MIOT_UNKNOWN_ERROR(513, 0),

        AI_EXPRESS_ERROR(520, 0),
        AI_EXPRESS_SEND_MSG_ERROR(521, R.string.api_ai_express_send_msg_error),
        AI_EXPRESS_VERIFY_CODE_ERROR(522, R.string.api_ai_express_verify_code_error),
        AI_EXPRESS_DB_ERROR(523, 0),
        AI_EXPRESS_SUBSCRIBE_ERROR(524, 0),
        AI_EXPRESS_ALREADY_SUBSCRIBED_ERROR(525, 0),
        AI_EXPRESS_UNSUBSCRIBE_ERROR(526, 0),
        AI_EXPRESS_NO_SUBSCRIBE_ERROR(527, 0),
        AI_EXPRESS_GET_EXPRESS_INFO_ERROR(528, 0),
        AI_EXPRESS_NO_EXPRESS_INFO_ERROR(529, 0),

        ILLEGAL_ARGUMENT_EXCEPTION(601, 0),

        INVALID_TOKEN(10002, R.string.api_invalid_token),

        // http
        HTTP_TIMEOUT(10003, R.string.api_http_timeout),
        // 连接到具体设备超时
        HTTP_DEVICE_TIMEOUT(10004, R.string.api_http_device_timeout),
        /**
         * Code 999 lies outside the grouped ranges above, so adding a constant after it keeps the
         * scan in getMsgRes working.
         */
        UNKNOWN_ERROR(999, 0);

        private final int mCode;
        private final int mRes;

        /**
         * Constant codes are all distinct, so at most one constant can match in getMsgRes.
         */
        ErrorMsg(int code, int res) {
            mCode = code;
            mRes = res;
        }

        public int getCode() {
            return mCode;
        }

        public int getRes() {
            return mRes;
        }
    }

    /**
     * Scans values() in declaration order and returns the resource of the first constant whose
     * code equals e.getCode(). For example, 10003 gives api_http_timeout, while an unlisted code
     * such as 42 falls through and returns 0.
     */
    public static int getMsgRes(ApiError e) {
        for (ErrorMsg error : ErrorMsg.values()) {
            if (error.getCode() == e.getCode()) {
                return error.getRes();
            }
        }
        return 0;
    }

    public static String getMsgString(Context context, ApiError e) {
        int res = getMsgRes(e);
        // Both an unmatched code and a matched constant with resource 0 land in the else branch.
        // For example, code 202 (BIND_DEVICE_ALREADY_BINDED) returns 0 and shows the generic
        // message.
        if (res > 0) {
            return context.getString(res);
        } else {
            // The raw code is passed as a format argument, so the unknown-error string must have a
            // placeholder for it.
            return context.getString(R.string.api_unknown_error, e.getCode());
        }
    }

}
