/*
 * A share panel. After inflation it binds a GridView by id and fills it through an adapter over a
 * list of share tiles. setDelegate adds one tile for each share interface the delegate implements
 * (friend, timeline, system), so a delegate implementing several gets several tiles. Each tile
 * carries its type as its view tag. A click reads the tag back, calls the matching share method on
 * the delegate, then dismisses the dialog given to setDlg. setDelegate must come after inflation,
 * because the item list is created in onFinishInflate.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.share.ShareListener;
import app.share.SystemShare;
import app.share.WeChatFriendShare;
import app.share.WeChatTimelineShare;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import java.util.ArrayList;

public class CommonShareView extends GridView {
    @BindView(2131363046)
    GridView mGridView;

    private ShareListener delegate;
    /**
     * Holds Boolean flags keyed by item type; addItem skips a type whose flag is TRUE, and a
     * missing key reads as unset.
     */
    private SparseArray checkedStates = new SparseArray();
    private ArrayList items;
    private CommonShareView.ShareAdapter adapter;
    private CommonAlertDialog dialog = null;
    protected final Context context;

    public CommonShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Only types flagged TRUE in checkedStates are skipped; items already in the list are not
     * checked, so a second setDelegate call appends the same tiles again.
     */
    private void addItem(int type, int iconRes, int labelRes) {
        if (!this.isStateSet(type)) {
            this.items.add(new CommonShareView.ShareItem(type, iconRes, labelRes));
        }

    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The list must exist before setAdapter, since the adapter's getCount reads its size; 6 is
        // only the initial capacity.
        this.items = new ArrayList(6);
        this.adapter = new CommonShareView.ShareAdapter();
        this.mGridView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void setDelegate(ShareListener delegate) {
        this.delegate = delegate;
        // A null delegate is stored and adds nothing; tiles added earlier stay in the list.
        if (null != this.delegate) {
            if (this.delegate instanceof WeChatFriendShare) {
                // Type 0 here is the value dispatchClick routes to shareToFriend, as 1 and 4 match
                // its other cases, so these numbers must stay in step with that switch.
                this.addItem(0, 2131233736, 2131952446);
            }

            if (this.delegate instanceof WeChatTimelineShare) {
                this.addItem(1, 2131233735, 2131952447);
            }

            if (this.delegate instanceof SystemShare) {
                this.addItem(4, 2131233734, 2131952444);
            }
        }

    }

    public void setDlg(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    private boolean isStateSet(int checkedId) {
        Boolean state = (Boolean)this.checkedStates.get(checkedId);
        // Both null (no entry) and FALSE give false; only a stored TRUE gives true.
        return !Boolean.TRUE.equals(state) ? false : true;
    }

    private void dispatchClick(View v) {
        if (null != this.delegate) {
            // The tag is the Integer written in getView; types 2, 3 and unknown values call
            // nothing but still reach the dismissal below.
            switch((Integer)v.getTag()) {
                case 0:
                    if (this.delegate instanceof WeChatFriendShare) {
                        ((WeChatFriendShare)this.delegate).shareToFriend();
                    }
                    break;
                case 1:
                    if (this.delegate instanceof WeChatTimelineShare) {
                        ((WeChatTimelineShare)this.delegate).shareToTimeline();
                    }
                    break;
                case 2:
                case 3:
                default:
                    break;
                case 4:
                    if (this.delegate instanceof SystemShare) {
                        ((SystemShare)this.delegate).shareToSystem();
                    }
            }

            // Runs after every tag, matched or not, but only when a delegate is set; with no
            // delegate a click does nothing, not even dismiss.
            if (null != this.dialog) {
                this.dialog.dismiss();
            }
        }

    }

    class ShareAdapter extends BaseAdapter {
        ShareAdapter() {
        }

        public int getCount() {
            return CommonShareView.this.items.size();
        }

        public Object getItem(int position) {
            return CommonShareView.this.items.get(position);
        }

        public long getItemId(int position) {
            return (long)position;
        }

        /**
         * Inflates a new tile on every call with no parent, so the GridView supplies its layout
         * params; the tag set here is what dispatchClick switches on.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonShareView.ShareItem item = (CommonShareView.ShareItem)this.getItem(position);
            View view = LayoutInflater.from(CommonShareView.this.context).inflate(2131558668, null);
            TextView label = (TextView)view.findViewById(2131364231);
            label.setText(item.labelRes);
            ImageView icon = (ImageView)view.findViewById(2131363156);
            icon.setImageResource(item.iconRes);
            view.setTag(item.type);
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dispatchClick(v);
                }
            });
            return view;
        }
    }

    class ShareItem {
        public int type;
        public int iconRes;
        public int labelRes;

        /**
         * Arguments are stored by position: the first goes to type, the second to iconRes, the
         * third to labelRes, which is the order addItem passes them.
         */
        ShareItem(int labelRes, int id, int type) {
            this.type = labelRes;
            this.iconRes = id;
            this.labelRes = type;
        }
    }
}
