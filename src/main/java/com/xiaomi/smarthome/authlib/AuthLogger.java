/*
 * Logs non-empty messages at error level under the tag AuthLog.
 */
package com.xiaomi.smarthome.authlib;

import android.text.TextUtils;
import android.util.Log;

public class AuthLogger
{
	public static void log(String message)
	{
		if (TextUtils.isEmpty(message))
			return;
		Log.e("AuthLog", message);
	}
}
