/*
 * Shows a list of MenuData entries in a popup below an anchor view, dimming the host Activity
 * window while it is open and restoring that window's alpha on dismiss. The constructor builds the
 * list, adapter and width. Callers then supply data and an item listener and call show, which
 * needs the context to be an Activity. Item taps report adapter positions and close the popup.
 */
package com.norlatix.sdk.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norlatix.sdk.adapter.MenuListAdapter;
import com.norlatix.sdk.app.MenuData;
import com.norlatix.sdk.web.R;

import java.util.List;

public class ImmersionListPopupWindow extends PopupWindow {
    private static final String TAG = "ImmersionPopupWindow";
    private ListView mListView;
    private Context mContext;
    private MenuListAdapter mAdapter;
    private final int mWidth;
    private float mAlpha;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ImmersionListPopupWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(createView(context));
        setOutsideTouchable(true);
        // Fully transparent, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mWidth = context.getResources().getDimensionPixelSize(R.dimen.norlatix_sdk_web_immersion_window_width);
        setWidth(mWidth);
        setAnimationStyle(R.style.ImmersionPopWindowAnim);
    }

    private View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.norlatix_sdk_web_immersion_window, null);
        mListView = (ListView) view.findViewById(R.id.lv_list_immersion_window);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the list index to an adapter position: with one header, index 3 becomes
                // 2. A tapped header gives a negative position and is not forwarded.
                int pos = i - mListView.getHeaderViewsCount();
                if (pos >= 0 && pos < mAdapter.getCount() && null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(adapterView, view, pos, l);
                }
                // Runs even when no listener is set or a header was tapped.
                dismiss();
            }
        });
        mAdapter = new MenuListAdapter(context);
        mListView.setAdapter(mAdapter);
        return view;
    }

    private void showWithAnchor(View anchor) {
        // The cast assumes the constructor received an Activity. Any other Context throws
        // ClassCastException here.
        final Window window = ((Activity) mContext).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Saved before dimming so the dismiss listener can write the original alpha back to the
        // same params object.
        mAlpha = lp.alpha;
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = mAlpha;
                window.setAttributes(lp);
            }
        });
        lp.alpha = 0.75f;
        window.setAttributes(lp);

        // Width 300 and anchor width 100 give an offset of -250, so the popup's right edge lines
        // up with the anchor's horizontal center.
        showAsDropDown(anchor, -(mWidth - anchor.getWidth() / 2), 0);
    }

    public void setData(List<MenuData> data) {
        mAdapter.setData(data);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void show(View anchor) {
        if (anchor == null) {
            Log.e(TAG, "show: anchor is null");
            return;
        }
        setFocusable(true);
        showWithAnchor(anchor);
    }
}
