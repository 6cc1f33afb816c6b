/*
 * Collects extras, flags, launch options, a request code and transition animations into one Intent
 * held for the whole request, then launches an activity. start() sends the request through
 * VelvaVioRouter, which resolves the activity class from the URI and calls start(Class).
 * start(Class) chooses among fragment, activity-for-result and plain context launches, depending
 * on whether a fragment and a request code are set. All configuration must happen before start,
 * since the same Intent is sent as it stands at that moment.
 */
package com.xiaomi.smarthome.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用于跳转
 */
public class VelvaVioUriRequest {
    private static final String DIALOG_THEME_PAD = "mj_dialog_theme_pad";
    private Context mContext;
    private Fragment fragment;
    private String mUri;
    /**
     * Created once per request. Every put and flag call writes into it, so a second start sends
     * the same extras again.
     */
    private Intent intent = new Intent();
    /**
     * A null value means no launch options are passed.
     */
    private Bundle options;
    /**
     * Boxed so that null means a plain start, kept apart from a request code of 0.
     */
    private Integer requestCode;
    /**
     * Used only when launching for a result from an Activity context without a fragment.
     */
    private Integer enterAnim;
    private Integer exitAnim;

    /**
     * uri.toString() throws on a null Uri.
     */
    public VelvaVioUriRequest(Context context, Uri uri) {
        initUriRequest(context, uri.toString());
    }

    public VelvaVioUriRequest(Context context, String uri) {
        initUriRequest(context, uri);
    }

    private synchronized Bundle extra() {
        return intent.getExtras();
    }

    private void initUriRequest(Context context, String uri) {
        this.mContext = context;
        this.mUri = uri;
    }

    /**
     * Switches the launch to startActivityForResult on the Activity or fragment path. A
     * non-Activity context ignores it.
     */
    public VelvaVioUriRequest activityRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public String getUri() {
        return mUri;
    }

    /**
     * Stored only here. Both values must be set for start(Class) to apply them after a for-result
     * launch from an Activity.
     */
    public VelvaVioUriRequest overridePendingTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * Like every putExtra below, a later value under the same name replaces the earlier one in the
     * Intent.
     */
    public VelvaVioUriRequest putExtra(String name, boolean value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, byte value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, char value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, short value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, int value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, long value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, float value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, double value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, CharSequence value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, Parcelable value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, Parcelable[] value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * Copies every mapping from the bundle into the Intent's extras, replacing keys that already
     * exist.
     */
    public VelvaVioUriRequest putExtras(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }

    public VelvaVioUriRequest putIntentCharSequenceArrayListExtra(String name, ArrayList<CharSequence> value) {
        intent.putCharSequenceArrayListExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putIntentIntegerArrayListExtra(String name, ArrayList<Integer> value) {
        intent.putIntegerArrayListExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putIntentParcelableArrayListExtra(String name, ArrayList<? extends Parcelable> value) {
        intent.putExtra(name, value);
        return this;
    }

    public VelvaVioUriRequest putIntentStringArrayListExtra(String name, ArrayList<String> value) {
        intent.putStringArrayListExtra(name, value);
        return this;
    }

    /**
     * Passing null clears any options set before.
     */
    public VelvaVioUriRequest setActivityOptionsCompat(ActivityOptionsCompat options) {
        this.options = options == null ? null : options.toBundle();
        return this;
    }

    /**
     * setFlags replaces all flags set earlier instead of adding to them, so pass every needed flag
     * in one call.
     */
    public VelvaVioUriRequest setIntentFlags(int flags) {
        intent.setFlags(flags);
        return this;
    }

    /**
     * Goes through VelvaVioRouter.startUri, which sets the fragment to null, so the launch always
     * uses the context. If no class matches the URI, the router only logs.
     */
    public void start() {
        VelvaVioRouter.startUri(this);
    }

    /**
     * Sets the target class each call, overwriting any earlier component. Example: an Activity
     * context with requestCode 2 calls startActivityForResult, then applies the animations if both
     * are set.
     */
    public void start(Class<?> activity) {
        intent.setClass(mContext, activity);
        if (fragment == null) {
            if (mContext instanceof Activity) {
                if (requestCode == null) {
                    ContextCompat.startActivity(mContext, intent, options);
                } else {
                    ActivityCompat.startActivityForResult((Activity) mContext, intent, requestCode, options);
                    // Runs right after the launch so that it applies to this transition.
                    if (enterAnim != null && exitAnim != null) {
                        ((Activity) mContext).overridePendingTransition(enterAnim, exitAnim);
                    }
                }
            } else {
                // A non-Activity context ignores the request code and the animations. Android
                // generally needs FLAG_ACTIVITY_NEW_TASK set through setIntentFlags for this
                // launch.
                ContextCompat.startActivity(mContext, intent, options);
            }
        } else {
            if (requestCode == null) {
                // The fragment path ignores the animations. The fragment must be attached, or
                // Fragment throws.
                fragment.startActivity(intent, options);
            } else {
                fragment.startActivityForResult(intent, requestCode, options);
            }
        }
    }

    /**
     * Stores the fragment for the launch. Null sends the launch back to the context.
     */
    public VelvaVioUriRequest width(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * The array overloads below store each array under its key the same way as the single-value
     * puts.
     */
    public VelvaVioUriRequest putExtra(String key, boolean[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, byte[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, short[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, char[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, int[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, long[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, float[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, double[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, String[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, CharSequence[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public VelvaVioUriRequest putExtra(String key, Bundle value) {
        intent.putExtra(key, value);
        return this;
    }
}
