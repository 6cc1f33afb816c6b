/*
 * Backs a list of devices with one extra trailing "add" row. The constructor takes the current
 * device id and a copy of the device list from MicoManager. Later additions or removals in
 * MicoManager's list are not seen until a new adapter is made. getItemViewType splits positions
 * into device rows and the add row, and getView, getItem and dispatchItemClick all route through
 * that split. A device row inflates view_mico_item and binds a MicoViewHolder kept in the view's
 * tag, while the add row inflates a fixed layout.
 */
package com.xiaomi.mico.main;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

import java.util.ArrayList;
import java.util.List;

class MicoListAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_MICO = 0;
    private static final int ITEM_TYPE_ADD = 1;
    private static final int ITEM_TYPE_RESERVED = 2;
    private List<Admin.Mico> micos;
    private String currentDeviceId;
    private Context context;

    /**
     * A null list from MicoManager becomes an empty list, so the adapter then shows only the add
     * row.
     */
    MicoListAdapter(Context context) {
        this.context = context;
        currentDeviceId = MicoManager.getInstance().getCurrentMicoId();
        List<Admin.Mico> dbMicos = MicoManager.getInstance().getMicoList();
        if (dbMicos != null) {
            micos = new ArrayList<>(dbMicos);
        } else {
            micos = new ArrayList<>();
        }
    }

    /**
     * Routes a tap by row type: a device row passes its position, which is also its index in the
     * copied list, and the add row calls onAddClick.
     */
    void dispatchItemClick(int position, ItemActionListener listener) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_MICO:
                listener.onItemClick(position);
                break;
            case ITEM_TYPE_ADD:
                listener.onAddClick();
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        // one extra row for the "add" entry
        return micos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add row has no backing item; with 2 devices, positions 0 and 1 return devices and
        // position 2 returns null.
        return position < micos.size() ? micos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 devices, positions 0 to 2 are device rows and position 3, which is getCount() -
        // 1, is the add row.
        if (position < micos.size()) {
            return ITEM_TYPE_MICO;
        }
        return ITEM_TYPE_ADD;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the distinct values getItemViewType returns (0 and 1), since ListView keeps a
        // recycling pool for each type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_MICO: {
                MicoViewHolder holder;
                // ListView hands back only views recycled from the same view type, so the tag cast
                // below always finds a MicoViewHolder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_mico_item, parent, false);
                    holder = new MicoViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (MicoViewHolder) convertView.getTag();
                }
                // The cast of getItem holds because this branch runs only for positions below
                // micos.size().
                holder.bind(context.getResources(), (Admin.Mico) getItem(position), currentDeviceId);
                break;
            }
            case ITEM_TYPE_ADD: {
                if (convertView == null) {
                    // The add row carries no per-position data, so a recycled view is returned
                    // unchanged.
                    convertView = LayoutInflater.from(context).inflate(R.layout.view_mico_item_add, parent, false);
                }
                break;
            }
        }
        return convertView;
    }

    static class MicoViewHolder {
        @BindView(R.id.mico_item_indicator)
        ImageView indicator;
        @BindView(R.id.mico_item_name)
        TextView name;

        MicoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void bind(Resources resources, Admin.Mico mico, String currentDeviceId) {
            // currentDeviceId is dereferenced here, so it must be non-null. INVISIBLE rather than
            // GONE keeps the indicator's space, so names line up across rows.
            if (currentDeviceId.equals(mico.deviceID)) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
            if (mico.isOnline()) {
                name.setTextColor(resources.getColor(R.color.major_text_color));
            } else {
                name.setTextColor(resources.getColor(R.color.sub_text_color));
            }
            name.setText(mico.getDisplayName());
        }
    }

    /**
     * Receives taps from dispatchItemClick; the position given to onItemClick indexes the
     * adapter's copied device list.
     */
    interface ItemActionListener {
        void onItemClick(int position);

        void onAddClick();
    }
}
