/*
 * Stand-in for the auth SDK's manager (com.xiaomi.smarthome.authlib.AuthManager), the client of the
 * smart-home app's sign-in service, which is not rebuilt: that service can't be bound here, so init
 * reports it unavailable and an auth request fails at once with the service-disconnected code.
 */
package com.xiaomi.smarthome.authlib;

import android.content.Context;
import android.os.Bundle;

public class AuthManager extends IAuthMangerImpl
{
	/** The init result when the smart-home app's auth service can't be bound. */
	public static final int INIT_SERVICE_UNAVAILABLE = -1;
	/** The auth result code when the auth service is not connected. */
	public static final int CODE_SERVICE_DISCONNECTED = -901;
	/** The auth SDK's API level. */
	public static final int SDK_API_LEVEL = 1;

	private static final AuthManager INSTANCE = new AuthManager();

	boolean connected;
	IInitCallBack connectListener;
	private IAuthResponse authResponse;

	public static AuthManager getInstance()
	{
		return INSTANCE;
	}

	public IAuthResponse getAuthResponse()
	{
		return authResponse;
	}

	@Override
	public boolean callAuth(Context context, Bundle bundle, int requestCode, IAuthResponse response)
	{
		authResponse = response;
		if (!connected)
		{
			if (response != null)
				response.onFail(CODE_SERVICE_DISCONNECTED, bundle);
			return false;
		}
		return true;
	}

	@Override
	public void release()
	{
		connected = false;
		connectListener = null;
		authResponse = null;
	}

	@Override
	public void intiWithCallBack(Context context, IInitCallBack callBack)
	{
		connectListener = callBack;
		int result = init(context);
		if (callBack != null)
			callBack.onServiceConnected(result);
	}

	@Override
	public int init(Context context)
	{
		connected = false;
		return INIT_SERVICE_UNAVAILABLE;
	}

	@Override
	public int getSdkApiLevel()
	{
		return SDK_API_LEVEL;
	}
}
