/*
 * Connects IRDeviceInfoFragment's four view fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class IRDeviceInfoFragment_ViewBinding implements Unbinder {
	private IRDeviceInfoFragment target;

	/**
	 * findRequiredViewAsType looks up each id in source and casts it to the given class. The
	 * quoted field name is used in its error message.
	 */
	public IRDeviceInfoFragment_ViewBinding(IRDeviceInfoFragment target,View source){
		this.target = target;
		target.nameTv = Utils.findRequiredViewAsType(source,R.id.nameTv,"field 'nameTv'",TextView.class);
		target.nameContainer = Utils.findRequiredViewAsType(source,R.id.nameContainer,"field 'nameContainer'",RelativeLayout.class);
		target.roomTv = Utils.findRequiredViewAsType(source,R.id.roomTv,"field 'roomTv'",TextView.class);
		target.roomContainer = Utils.findRequiredViewAsType(source,R.id.roomContainer,"field 'roomContainer'",RelativeLayout.class);
	}

	@Override
	public void unbind() {
		IRDeviceInfoFragment target = this.target;
		// A second unbind throws, because target was nulled by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		// Nulled before the fields so that a repeated unbind can be detected.
		this.target = null;

		target.nameTv = null;
		target.nameContainer = null;
		target.roomTv = null;
		target.roomContainer = null;
	}
}
