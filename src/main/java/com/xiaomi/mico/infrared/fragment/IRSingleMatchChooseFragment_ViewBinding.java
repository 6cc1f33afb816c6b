/*
 * Connects IRSingleMatchChooseFragment's six text views to views found by id in the inflated
 * layout, and nulls them on unbind.
 */
package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class IRSingleMatchChooseFragment_ViewBinding implements Unbinder {
	private IRSingleMatchChooseFragment target;

	/**
	 * Each lookup requires the id to exist in source and to be a TextView. The quoted field name
	 * is used in the error message on failure.
	 */
	public IRSingleMatchChooseFragment_ViewBinding(IRSingleMatchChooseFragment target,View source){
		this.target = target;
		target.hintTv1 = Utils.findRequiredViewAsType(source,R.id.hintTv1,"field 'hintTv1'",TextView.class);
		target.hintTv2 = Utils.findRequiredViewAsType(source,R.id.hintTv2,"field 'hintTv2'",TextView.class);
		target.failedBtn = Utils.findRequiredViewAsType(source,R.id.failedBtn,"field 'failedBtn'",TextView.class);
		target.succeedBtn = Utils.findRequiredViewAsType(source,R.id.succeedBtn,"field 'succeedBtn'",TextView.class);
		target.retryBtn = Utils.findRequiredViewAsType(source,R.id.retryBtn,"field 'retryBtn'",TextView.class);
		target.hintTv3 = Utils.findRequiredViewAsType(source,R.id.hintTv3,"field 'hintTv3'",TextView.class);
	}

	@Override
	public void unbind() {
		IRSingleMatchChooseFragment target = this.target;
		// A repeated unbind throws, because the first call already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		// Cleared before the fields are nulled, so that any later unbind call is caught by the
		// check above.
		this.target = null;

		target.hintTv1 = null;
		target.hintTv2 = null;
		target.failedBtn = null;
		target.succeedBtn = null;
		target.retryBtn = null;
		target.hintTv3 = null;
	}
}
