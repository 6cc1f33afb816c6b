/*
 * Bound service whose onBind returns the single binder built in its constructor to every client.
 */
package com.xiaomi.smarthome.authlib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class AuthService extends Service
{
	AuthCallBack.Stub binder;
	Handler handler;

	public AuthService()
	{
		this.binder = new AuthBinder(this);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return this.binder;
	}
}
