/*
 * Supplies an adapter and a row holder for showing artists, each with a name, a check mark when
 * selected, and a round avatar. SingerListAdapter holds the list passed to setSingers and reuses
 * item views through their tag. ViewHolder maps one Music.Artist onto those views. The enclosing
 * step class is abstract and passes a null listener and container to ViewStep.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.ViewStep;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.util.GlideUtils;

import java.util.List;

@Deprecated
public abstract class StepSelectSinger extends ViewStep {

    protected StepSelectSinger() {
        super(null, null);
    }

    public static class SingerListAdapter extends BaseAdapter {
        private final Context context;
        /**
         * Raw list: getView casts each item to Music.Artist, so it must hold only artists.
         */
        private List singers;

        public SingerListAdapter(Context context) {
            this.context = context;
        }

        public void setSingers(List singers) {
            this.singers = singers;
            // Triggers a redraw, so replacing the list updates the visible items.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter can be attached before setSingers is
            // called.
            return singers == null ? 0 : singers.size();
        }

        @Override
        public Object getItem(int position) {
            return singers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the adapter's caller attaches the returned view.
                convertView = LayoutInflater.from(context).inflate(R.layout.bluetooth_list_item_singer, null);
                holder = new ViewHolder(context, convertView);

                // The tag stores the holder so a recycled view skips inflation and repeated view
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bind((Music.Artist)getItem(position));

            return convertView;
        }
    }

    public static class ViewHolder {
        @BindView(R.id.singer_icon) ImageView icon;
        @BindView(R.id.singer_checked_icon) ImageView checkIcon;
        @BindView(R.id.singer_name) TextView name;

        private final Context context;

        ViewHolder(Context context, View source) {
            this.context = context;
            ButterKnife.bind(this, source);
        }

        public void bind(Music.Artist artist) {
            name.setText(artist.name);
            // GONE rather than INVISIBLE removes the check mark from layout for unselected
            // artists.
            checkIcon.setVisibility(artist.selected ? View.VISIBLE : View.GONE);

            // The placeholder is set explicitly for a null or empty URL, so a recycled view never
            // keeps the previous artist's avatar.
            if (!TextUtils.isEmpty(artist.iconURL)) {
                GlideUtils.loadCircleCropMeasured(context, artist.iconURL, icon, R.drawable.personal_avatar);
            } else {
                icon.setImageResource(R.drawable.personal_avatar);
            }
        }
    }
}
