package com.xiaomi.smarthome.authlib;

/**
 * Told when the auth service is connected (0, or an error code when it can't be) and when it goes
 * away.
 */
public interface IInitCallBack
{
	void onServiceConnected(int result);

	default void onServiceDisConnected()
	{
	}
}
