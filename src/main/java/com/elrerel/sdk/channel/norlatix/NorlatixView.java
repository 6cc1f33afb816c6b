package com.elrerel.sdk.channel.norlatix;

import android.os.Bundle;

import com.elrerel.sdk.mvp.IView;

/**
 * View contract for the Norlatix channel. showResult receives the success data, and showError
 * receives the code, description and throwable.
 */
interface NorlatixView extends IView {
	void showResult(Bundle data);

	void showError(int errorCode, String errorDesc, Throwable exception);
}
