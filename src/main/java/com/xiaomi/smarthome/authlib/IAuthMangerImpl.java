/*
 * Abstract surface of the auth manager; getInstance returns the AuthManager singleton typed as
 * this class.
 */
package com.xiaomi.smarthome.authlib;

import android.content.Context;
import android.os.Bundle;

public abstract class IAuthMangerImpl
{
	public abstract boolean callAuth(Context context, Bundle bundle, int requestCode, IAuthResponse response);

	public abstract void release();

	public abstract void intiWithCallBack(Context context, IInitCallBack callBack);

	/**
	 * Returns an int status.
	 */
	public abstract int init(Context context);

	public abstract int getSdkApiLevel();

	public static IAuthMangerImpl getInstance()
	{
		return AuthManager.getInstance();
	}
}
