/*
 * Key names for values passed in Intent extras and Bundles during authorization, plus a result
 * code for a failed activity.
 */
package com.xiaomi.smarthome.authlib;

public class AuthConstants
{
	/**
	 * Negative, so it differs from the platform's Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int ACTIVITY_RESULT_FAIL = -2;
	public static final String EXTRA_AUTH_CALLBACK = "extra_auth_callback";
	public static final String EXTRA_APPLICATION_ID = "extra_application_id";
	public static final String EXTRA_TOKEN = "extra_token";
	public static final String EXTRA_USER_ID = "extra_user_id";
	public static final String EXTRA_DEVICE_DID = "device_id";
	public static final String EXTRA_DEVICE_SN = "device_sn";
	public static final String EXTRA_DEVICE_TOKEN = "device_token";
	public static final String EXTRA_SDK_VERSION_CODE = "sdk_version_code";
	public static final String EXTRA_SDK_VERSION_NAME = "sdk_version_name";
	public static final String EXTRA_DEVICE_TOKEN_TIMESTAMP = "token_timestamp";
	public static final String EXTRA_PACKAGE_NAME = "extra_package_name";
	public static final String EXTRA_APP_SIGN = "extra_app_sign";
	public static final String EXTRA_VERSION_INFO = "extra_version_info";
	public static final String EXTRA_RESULT_CODE = "extra_result_code";
	public static final String EXTRA_RESULT_MSG = "extra_result_msg";
}
