/*
 * Holds three RecyclerView holder types for music lists, plus static helpers that they share.
 * Lovable and Editable inflate one common row layout. They mark a row selected when its item id
 * equals the current id, and keep it enabled when it is selected or available. EditableStation
 * inflates a station layout, fills it from a Music.Station and opens that station on click. Each
 * holder's binding class must fill the annotated fields before any bind method runs.
 */
package com.xiaomi.mico.music.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DefaultViewHolder {

    /**
     * Uses a new formatter on every call, with the default locale and time zone. For example, 0 ms
     * formats as "1970-01-01" in UTC.
     */
    private static String formatUpdateTime(long updateTime) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(updateTime));
    }

    /**
     * A selected row stays enabled even when the item is unavailable. For example, when isSelected
     * is true and isEnable is false, setEnabled gets true.
     */
    private static void applyViewState(Serializable item, String itemId, ImageView image, TextView title, TextView desc) {
        boolean isSelected = ObjectUtils.equal(MusicHelper.getItemId(item), itemId);
        boolean isEnable = MusicHelper.isItemAvailable(item);
        title.setSelected(isSelected);
        desc.setSelected(isSelected);
        title.setEnabled(isSelected || isEnable);
        desc.setEnabled(isSelected || isEnable);
        // Text and cover loading are left to MusicHelper once the state flags are set.
        MusicHelper.bindDefaultItem(item, title, desc, image);
    }

    static void bindViewState(Serializable item, String itemId, ImageView image, TextView title, TextView desc) {
        applyViewState(item, itemId, image, title, desc);
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
     * layout params.
     */
    static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(2131559593, parent, false);
    }

    static String formatateUpdateTime(long updateTime) {
        return formatUpdateTime(updateTime);
    }

    public static class Lovable extends ItemViewHolder.Lovable {
        @BindView(2131364205)
        public ImageView image;
        @BindView(2131364208)
        public TextView title;
        @BindView(2131364203)
        public TextView description;

        public Lovable(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener listener, LovableAdapter.OnLoveClickListener loveListener) {
            super(DefaultViewHolder.inflateView(parent), listener, loveListener);
        }

        /**
         * Sets the same selected and enabled flags as applyViewState, but loads the cover here
         * with an explicit pixel width.
         */
        public void bindLovable(Serializable item, String currentItemId) {
            boolean isSelected = ObjectUtils.equal(MusicHelper.getItemId(item), currentItemId);
            boolean isEnable = MusicHelper.isItemAvailable(item);
            title.setSelected(isSelected);
            description.setSelected(isSelected);
            title.setEnabled(isSelected || isEnable);
            description.setEnabled(isSelected || isEnable);
            title.setText(MusicHelper.getItemTitle(item));
            description.setText(MusicHelper.getItemSubtitle(item));
            Resources res = image.getContext().getResources();
            // Converts the dimension resource to whole pixels for the image loader.
            int imageWidth = res.getDimensionPixelOffset(2131167566);
            GlideUtils.loadCenterCropWithDimens(image.getContext(), MusicHelper.getItemCoverUrl(item), image,
                    imageWidth, 2131232066, 2131167113, 2131167113);
        }
    }

    public static class Editable extends ItemViewHolder.Editable {
        @BindView(2131364205)
        ImageView image;
        @BindView(2131364208)
        TextView title;
        @BindView(2131364203)
        TextView description;
        @BindView(2131364222)
        ImageView musicSource;

        public Editable(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener listener) {
            // Passes no love listener, since editable rows have none.
            super(DefaultViewHolder.inflateView(parent), listener, null);
        }

        /**
         * The badge is hidden in every branch where it is not needed, so a recycled holder never
         * shows the badge left from an earlier song.
         */
        public void bindItem(Serializable item, String currentItemId) {
            if(item instanceof Music.Song){
                Music.Song song = (Music.Song) item;
                if(song.needShowSource()){
                    musicSource.setVisibility(View.VISIBLE);
                    GlideUtils.loadUrlSimple(song.getSourceImgRes(), musicSource);
                }else{
                    musicSource.setVisibility(View.GONE);
                }
            }else {
                musicSource.setVisibility(View.GONE);
            }
            DefaultViewHolder.bindViewState(item, currentItemId, image, title, description);
        }
    }

    public static class EditableStation extends ItemViewHolder.Editable {
        @BindView(2131364205)
        ImageView image;

        @BindView(2131364208)
        TextView title;
        @BindView(2131364373)
        TextView author;
        @BindView(2131364203)
        TextView desc;

        @BindView(2131365706)
        TextView updateTime;
        @BindView(2131362892)
        TextView episodes;
        @BindView(2131365141)
        ImageView tagRich;

        /**
         * Holds the last station bound and is read by the click listener; it stays null until
         * bindStation first receives a Music.Station.
         */
        private Music.Station station;

        private Context context;

        public EditableStation(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(2131559612, parent, false), listener, null);
            context = parent.getContext();
            // The click reads the station field when it happens, so it opens whichever station was
            // bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MusicHelper.openStation(context, station);
                }
            });
        }

        /**
         * Items that are not stations are ignored, so the views keep their previous content.
         */
        public void bindStation(Serializable item) {
            if(item instanceof Music.Station){
                station = (Music.Station) item;
                MusicHelper.loadCoverWithPlaceholder(station.cover, image, 2131232067, MusicHelper.getCoverTransformation(context));
                title.setText(station.title);
                author.setText(MusicHelper.getItemSubtitle(station));
                // An empty or null abstract switches to a fallback string instead of formatting it
                // into the template.
                if (TextUtils.isEmpty(station.albumAbstract)) {
                    desc.setText(context.getString(2131953842));
                } else {
                    desc.setText(context.getString(2131953841, station.albumAbstract));
                }
                updateTime.setText(context.getString(2131953889, formatUpdateTime(station.updateTime)));
                episodes.setText(context.getString(2131953846, String.valueOf(station.episodes)));
                // Shows the tag only for a positive saleType; for example, 0 hides it.
                tagRich.setVisibility(station.saleType > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
