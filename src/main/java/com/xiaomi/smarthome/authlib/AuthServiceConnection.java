/*
 * Bridges service binding to AuthManager by writing its shared fields directly.
 */
package com.xiaomi.smarthome.authlib;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AuthServiceConnection implements ServiceConnection
{
	final AuthManager manager;

	AuthServiceConnection(AuthManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		// The connected flag is set before the listener runs, so the listener sees the manager as
		// connected.
		this.manager.connected = true;
		AuthLogger.log("onServiceConnected");
		// Wraps the raw binder as an AuthCallBack proxy, which the manager then uses for calls.
		this.manager.authCallBack = AuthCallBack.Stub.asInterface(binder);
		// The listener always receives 0 on connect.
		if (this.manager.connectListener != null)
			this.manager.connectListener.onServiceConnected(0);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		AuthLogger.log("onServiceDisconnected");
		this.manager.connected = false;
		if (this.manager.connectListener != null)
			this.manager.connectListener.onServiceDisConnected();
	}
}
