/*
 * Lists the keys of one category for an infrared controller and marks the ones that controller has
 * already learned. onCreateView reads the category and controller from the arguments, then starts
 * two independent requests. The category's key list fills the adapter, and the controller's
 * learned keys fill keyMap. Both results end in highlightLearnedKeys, which needs both sides
 * present, so the marks appear once whichever request finishes second has run. Tapping a key row
 * opens IRDeviceLearnActivity for that key with this fragment's category and controller.
 */
package app.infrared.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.infrared.activity.IRDeviceLearnActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger3;
import rx.schedulers.Schedulers;
import schedulers.RxSchedulers;

public class IRKeyListFragment extends BaseFragment {

    private long categoryId;
    private String categoryName;
    private String controllerId;
    private RecyclerView recyclerView;
    private KeyAdapter adapter;
    /**
     * Holds the controller's learned keys, keyed by key id. Entries are only added, so a later
     * fetch adds to the earlier ones, and a repeated id keeps the last key put.
     */
    private Map keyMap = new HashMap();

    private void fetchControllerKeys(String id) {
        // Nothing is requested when the controller id is null or empty, so keyMap stays as it is.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The request runs on an io thread and its result is delivered on the main thread, so
        // handleControllerKeys can touch the adapter. An error is only logged.
        IoTManager.getManager().getControllerKeys(id, IRDevice.ControllerKeyList.class)
                .subscribeOn(Schedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> handleControllerKeys(result),
                        error -> Logger3.tag("IRKeyListFragment").error(error));
    }

    private void handleControllerKeys(IRDevice.ControllerKeyList keyList) {
        List<IRDevice.Key> list;
        // A null list, result or keys list stops here without touching keyMap or the marks.
        if (keyList != null && keyList.result != null && keyList.result.keys != null && (list = keyList.result.keys) != null) {
            for (IRDevice.Key key : list) {
                this.keyMap.put(key.id, key);
            }
            highlightLearnedKeys();
        }
    }

    private void loadKeyListByCategory() {
        ApiHelper.getKeyListByCategoryId(this.categoryId, this.categoryName, new ApiRequest.Listener() {
            @Override
            public void onFailure(ApiError error) {
                Logger3.tag("IRKeyListFragment").log("on Failure " + error.getMessage());
            }

            @Override
            public void onSuccess(Object result) {
                handleKeyList((List) result);
            }

            public void handleKeyList(List<IRDevice.MinaKey> keyList) {
                // A null or empty list leaves the adapter as it was.
                if (keyList != null && keyList.size() > 0) {
                    List list = new ArrayList();
                    for (IRDevice.MinaKey minaKey : keyList) {
                        // Each non-null key adds two rows, a header then the key. Three keys give
                        // six rows, with headers at positions 0, 2 and 4, and null entries add
                        // nothing.
                        if (minaKey != null) {
                            String keyTitle = minaKey.keyTitle;
                            // The header falls back to the display name when the title is null or
                            // empty.
                            if (TextUtils.isEmpty(keyTitle)) {
                                keyTitle = minaKey.keyDisplayName;
                            }
                            list.add(new HeaderItem(keyTitle));
                            list.add(new KeyItem(minaKey));
                        }
                    }
                    adapter.setDataList(list);
                    highlightLearnedKeys();
                }
            }
        });
    }

    public static IRKeyListFragment newInstance(long categoryId, String categoryName, String controllerId) {
        IRKeyListFragment fragment = new IRKeyListFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_CATEGORY_ID", categoryId);
        args.putString("EXTRA_CATEGORY_NAME", categoryName);
        args.putString("EXTRA_CONTROLLER_ID", controllerId);
        fragment.setArguments(args);
        return fragment;
    }

    // Marks the listed keys that the controller has already learned.
    private void highlightLearnedKeys() {
        List dataList = this.adapter.getDataList();
        // Does nothing until the adapter has data and keyMap has at least one entry, which is why
        // both request paths call this.
        if (dataList != null && this.keyMap.size() > 0) {
            for (Object item : dataList) {
                if (item instanceof KeyItem) {
                    KeyItem keyItem = (KeyItem) item;
                    // Matches on each KeyItem's parsed numeric keyId, and the instanceof check
                    // above skips header rows.
                    if (this.keyMap.containsKey(keyItem.keyId)) {
                        keyItem.learned = true;
                        this.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new KeyAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Stores the new controller and fetches its learned keys into keyMap. An empty id is only
     * stored.
     */
    public void setControllerId(String id) {
        this.controllerId = id;
        fetchControllerKeys(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_keys_list, container, false);
        if (getArguments() != null) {
            this.categoryId = getArguments().getLong("EXTRA_CATEGORY_ID", 0L);
            this.categoryName = getArguments().getString("EXTRA_CATEGORY_NAME");
            this.controllerId = getArguments().getString("EXTRA_CONTROLLER_ID");
        }
        initViews(view);
        loadKeyListByCategory();
        fetchControllerKeys(this.controllerId);
        return view;
    }

    /**
     * Holds a mixed list of HeaderItem and KeyItem. The view type comes from the item's class, 1
     * for a header and 2 for anything else, and onCreateViewHolder switches on those same literal
     * values, so the two must change together.
     */
    private class KeyAdapter extends RecyclerView.Adapter {
        private final int viewTypeHeader;
        private final int viewTypeKey;
        private List dataList;

        private KeyAdapter() {
            this.viewTypeHeader = 1;
            this.viewTypeKey = 2;
        }

        public List getDataList() {
            return this.dataList;
        }

        @Override
        public int getItemCount() {
            List list = this.dataList;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Any item that is not a HeaderItem is treated as a key row, and onBindViewHolder
            // casts it to KeyItem.
            Object object = this.dataList.get(position);
            if (object instanceof HeaderItem) {
                return this.viewTypeHeader;
            }
            return this.viewTypeKey;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            HeaderItem headerItem;
            // The item is stored as a tag on the row so onKeyClicked can read it back from the
            // clicked view.
            holder.itemView.setTag(R.id.tag_key, this.dataList.get(index));
            // Binding only ever applies the learned styling and never resets it. Keeping holders
            // out of the recycle pool stops that styling from carrying over to another key's row.
            holder.setIsRecyclable(false);
            int viewType = getItemViewType(index);
            if (viewType != this.viewTypeHeader) {
                if (viewType == this.viewTypeKey) {
                    KeyItem keyItem = (KeyItem) this.dataList.get(index);
                    KeyViewHolder keyViewHolder = (KeyViewHolder) holder;
                    keyViewHolder.descriptionView.setText(keyItem.description);
                    if (keyItem.learned) {
                        keyViewHolder.actionButton.setText(R.string.learned);
                        keyViewHolder.actionButton.setTextColor(IRKeyListFragment.this.getResources().getColor(R.color.item_selected));
                        keyViewHolder.actionButton.setBackground(null);
                        keyViewHolder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hsf_icon_double_all, 0);
                    }
                }
                return;
            }
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerItem = (HeaderItem) this.dataList.get(index);
            headerViewHolder.titleView.setText(headerItem.title);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View headerView = LayoutInflater.from(IRKeyListFragment.this.getContext()).inflate(R.layout.item_category_key_header, parent, false);
                    return new HeaderViewHolder(headerView);
                case 2:
                    View keyView = LayoutInflater.from(IRKeyListFragment.this.getContext()).inflate(R.layout.item_category_key, parent, false);
                    keyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            KeyAdapter.this.onKeyClicked(view);
                        }
                    });
                    return new KeyViewHolder(keyView);
                default:
                    return null;
            }
        }

        /**
         * Replaces the list reference and redraws every row. highlightLearnedKeys later edits
         * items of this same list in place.
         */
        public void setDataList(List list) {
            this.dataList = list;
            notifyDataSetChanged();
        }

        private void onKeyClicked(View view) {
            Object tag = view.getTag(R.id.tag_key);
            // The tag set in onBindViewHolder tells which item was tapped. Header rows get no
            // click listener, and a tag that is not a KeyItem is ignored.
            if (tag != null && (tag instanceof KeyItem)) {
                KeyItem keyItem = (KeyItem) tag;
                // Uses the controllerId current at tap time, so a later setControllerId changes
                // what is passed.
                IRDeviceLearnActivity.start(IRKeyListFragment.this.getHostActivity(), IRKeyListFragment.this.categoryId, IRKeyListFragment.this.categoryName, keyItem.keyId, keyItem.displayName, keyItem.imageUrl, IRKeyListFragment.this.controllerId, "");
            }
        }
    }

    /**
     * Row data for one key. learned starts false and is set by highlightLearnedKeys, and the
     * adapter reads it when binding.
     */
    class KeyItem {
        public String description;
        public String displayName;
        public String imageUrl;
        public boolean learned;
        public long keyId;
        public String title;

        public KeyItem(IRDevice.MinaKey minaKey) {
            try {
                // If the id cannot be parsed, the exception is logged and keyId stays 0, so the
                // item is still listed.
                this.keyId = Long.valueOf(minaKey.keyId).longValue();
            } catch (Exception e) {
                Logger3.tag("IRKeyListFragment").error(e);
            }
            this.displayName = minaKey.keyDisplayName;
            this.title = minaKey.keyTitle;
            this.description = minaKey.keyDescription;
            this.imageUrl = minaKey.keyImageUrl;
        }
    }

    class HeaderItem {
        public String title;

        public HeaderItem(String title) {
            this.title = title;
        }
    }

    class KeyViewHolder extends RecyclerView.ViewHolder {
        TextView actionButton;
        TextView descriptionView;

        public KeyViewHolder(View view) {
            super(view);
            this.actionButton = view.findViewById(R.id.text_action_button);
            this.descriptionView = view.findViewById(R.id.text_description);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.text_title);
        }
    }
}
