package com.xiaomi.smarthome.authlib;

import android.os.Bundle;

/**
 * The result of an auth request: the code and the data that the smart-home app's auth service
 * sends back.
 */
public interface IAuthResponse
{
	void onSuccess(int code, Bundle data);

	void onFail(int code, Bundle data);
}
