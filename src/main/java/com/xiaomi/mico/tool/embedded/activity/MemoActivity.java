/*
 * Adds a memo tab to a skill detail screen and runs a memo list whose data lives on a server.
 * MemoFragment fetches the whole list each time it resumes and after each successful add. Edits
 * and deletes change the cached list in place once the server confirms them. Every server callback
 * returns early when the fragment is detached, and the list reaches the screen through
 * updateViews, which chooses between the list and the empty message. MemoAdapter reads the
 * fragment's memos field directly, so that field alone decides what the rows show.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MemoActivity extends SkillDetailActivity {

    @Override
    protected void addTabs(FragmentTabs ft) {
        super.addTabs(ft);
        ft.addTab(getString(2131955346), new MemoFragment());
    }

    public static class MemoFragment extends BaseFragment {

        @BindView(R.id.emptyView)
        TextView emptyView;

        @BindView(R.id.listview)
        ListView listview;

        private MemoAdapter adapter;

        /**
         * Replaced as a whole by each successful load and null until the first one, which the
         * adapter counts as zero rows.
         */
        private List<RemoteResponse.Memo> memos;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(2131558524, null);
            // Binding has to come before the listener setup below, since listview stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, root);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no memos in the adapter the click is ignored, so getItem is never
                    // reached on an empty or null list.
                    if (adapter.getCount() == 0) {
                        return;
                    }
                    RemoteResponse.Memo memo = (RemoteResponse.Memo) adapter.getItem(position);
                    new InputViewDialog(getContext()).setTitle(2131955864).setDefaultText(memo.value)
                            .setInputCallback(new InputViewDialog.InputCallback() {
                                @Override
                                public void onInput(String input) {
                                    // Unchanged text sends no update request; for example,
                                    // reopening a memo that reads "milk" and confirming "milk"
                                    // does nothing.
                                    if (!input.equals(memo.value)) {
                                        updateMemo(memo.id, input);
                                    }
                                }
                            }).show();
                }
            });

            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    RemoteResponse.Memo memo = (RemoteResponse.Memo) adapter.getItem(position);
                    new CommonAlertDialog.Builder(getContext())
                            .setTitle(2131952345)
                            .setMessage(2131955862)
                            .setPositiveButton(2131952327, null)
                            .setNegativeButton(2131952330, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteMemo(memo.id);
                                }
                            })
                            .showDialog();
                    // Returning true consumes the long press, so the ordinary item click does not
                    // also fire.
                    return true;
                }
            });

            // The adapter exists before any load starts in onResume, so callbacks that reach
            // updateViews find it set.
            adapter = new MemoAdapter();
            listview.setAdapter(adapter);
            return root;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reloading on every resume fetches the list again whenever the fragment returns to
            // the foreground, for example after coming back from another screen.
            loadMemos();
        }


        /**
         * Bound to the add button by the fragment's view binding; the entered text is passed to
         * addMemo as given.
         */
        @OnClick
        public void onViewClicked() {
            new InputViewDialog(getContext()).setTitle(2131955861)
                    .setInputCallback(new InputViewDialog.InputCallback() {
                        @Override
                        public void onInput(String input) {
                            addMemo(input);
                        }
                    }).show();
        }

        private void loadMemos() {
            LogChannels.debugLogger.log("loadDataFromServer start");
            ApiHelper.getMemoList(new ApiRequest.Listener<List<RemoteResponse.Memo>>() {
                @Override
                public void onSuccess(List<RemoteResponse.Memo> memos) {
                    LogChannels.debugLogger.log("loadDataFromServer success : " + GsonUtil.toJson2(memos) + ",isDetached() : " + isDetached());
                    // A detached fragment's callback still runs when the request ends, so the
                    // result is dropped instead of updating the list.
                    if (isDetached()) {
                        return;
                    }
                    // The server's list replaces the cached one outright, so its contents override
                    // anything changed locally.
                    MemoFragment.this.memos = memos;
                    updateViews();
                }

                @Override
                public void onFailure(ApiError error) {
                    LogChannels.debugLogger.log("loadDataFromServer error : " + error.getCode() + "," + error.getMessage() + ",isDetached() : " + isDetached());
                    if (isDetached()) {
                        return;
                    }
                    ToastUtil.showToastResId(2131952350);
                }
            });
        }

        private void updateViews() {
            // Null and an empty list both show the empty message; for example, a load returning []
            // hides the list and shows emptyView.
            if (memos == null || memos.size() <= 0) {
                listview.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.VISIBLE);
                // The adapter reads memos directly, so notifying it is what makes the rows redraw
                // from the current contents.
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            }
        }

        private void addMemo(String value) {
            ApiHelper.addMemo(value, new ApiRequest.Listener<Long>() {
                @Override
                public void onSuccess(Long info) {
                    if (isDetached()) {
                        return;
                    }
                    // Instead of inserting the new memo into memos, the full list is reloaded so
                    // the new entry comes from the server.
                    loadMemos();
                }

                @Override
                public void onFailure(ApiError error) {
                    if (isDetached()) {
                        return;
                    }
                    ToastUtil.showToastResId(2131952340);
                }
            });
        }

        private void updateMemo(final long id, final String value) {
            ApiHelper.updateMemo(id, value, new ApiRequest.Listener<String>() {
                @Override
                public void onSuccess(String info) {
                    if (isDetached()) {
                        return;
                    }
                    // Only the first memo with a matching id changes; if none matches, memos stays
                    // as it was and updateViews just redraws.
                    for (RemoteResponse.Memo memo : memos) {
                        if (memo.id == id) {
                            memo.value = value;
                            break;
                        }
                    }
                    updateViews();
                }

                @Override
                public void onFailure(ApiError error) {
                    if (isDetached()) {
                        return;
                    }
                    ToastUtil.showToastResId(2131952340);
                }
            });
        }

        private void deleteMemo(final long id) {
            ApiHelper.deleteMemo(id, new ApiRequest.Listener<String>() {
                @Override
                public void onSuccess(String info) {
                    if (isDetached()) {
                        return;
                    }
                    // An Iterator lets the match be removed during the walk without a
                    // ConcurrentModificationException; the loop stops at the first match, and no
                    // match leaves memos unchanged.
                    for (Iterator<RemoteResponse.Memo> it = memos.iterator(); it.hasNext(); ) {
                        RemoteResponse.Memo memo = it.next();
                        if (memo.id == id) {
                            it.remove();
                            break;
                        }
                    }

                    updateViews();
                }

                @Override
                public void onFailure(ApiError error) {
                    if (isDetached()) {
                        return;
                    }
                    ToastUtil.showToastResId(2131952340);
                }
            });
        }


        private class MemoAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                // A null list before the first load counts as zero rows.
                if (memos == null) {
                    return 0;
                }
                return memos.size();
            }

            @Override
            public Object getItem(int position) {
                return memos.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Ids are positions, so they shift whenever a memo ahead of them is deleted.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated and given a ViewHolder only when no recycled view is offered;
                // a recycled row reuses the holder stored in its tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(2131559511, parent, false);
                    convertView.setTag(new ViewHolder(convertView));
                }
                ViewHolder vh = (ViewHolder) convertView.getTag();
                vh.bind((RemoteResponse.Memo) getItem(position));
                return convertView;
            }
        }

        class ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.description)
            TextView description;
            @BindView(R.id.button)
            TextView button;

            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }

            void bind(RemoteResponse.Memo memo) {
                title.setText(memo.value);
                // The timestamp is taken as milliseconds since the epoch, as Date expects, and
                // formatted in the device's default time zone; for example, 0 shows 1970-01-01
                // 00:00 in UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                description.setText(sdf.format(new Date(memo.timestamp)));
                // The row's button is hidden for every memo, so each row shows only the text and
                // the time.
                button.setVisibility(View.GONE);
            }
        }

    }


}
