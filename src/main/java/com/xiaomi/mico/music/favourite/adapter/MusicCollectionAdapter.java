/*
 * Shows the user's music channels in a RecyclerView as one section, keyed "channel": a header row
 * with the channel count and a "build new" button, followed by one row per channel. updateChannels
 * copies the caller's list into the section's ChannelDataSource and refreshes the adapter. The
 * section then decides the row count and view types, and binds each holder. The editable flag,
 * fixed at construction, shows or hides both the header's build-new button and each row's
 * song-count text. One account and area condition hides every channel row and leaves the header
 * invisible.
 */
package com.xiaomi.mico.music.favourite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.recyclerview.adapter.RecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.RecyclerHolders;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.ImageLoader;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.channel.ChannelManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MusicCollectionAdapter extends RecyclerAdapter<RecyclerHolders.ViewHolder> {

    /**
     * The section key ChannelDataSource reports, and the one updateChannels uses to find that data
     * source again.
     */
    private static final String CHANNEL_KEY = "channel";

    private static final int TYPE_CHANNEL = 3;
    private static final int TYPE_SWITCH = 5;
    private boolean editable;

    /**
     * Registers the single channel section at construction, so getDataSource(CHANNEL_KEY) finds it
     * from then on.
     */
    public MusicCollectionAdapter(boolean editable) {
        this.editable = editable;
        addDataSource(new ChannelDataSource());
    }

    @NonNull
    @Override
    public RecyclerHolders.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SWITCH) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_music_collection_list_header, parent, false);
            return new MusicPlaylistSwitchViewHolder(layout);
        } else if (viewType == TYPE_CHANNEL) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_music_item_channel, parent, false);
            return new MusicChannelViewHolder(layout, clickListener);
        }

        // Only the two view types above are produced, and any other type yields null.
        return null;
    }

    class ChannelDataSource extends DataSource<RecyclerHolders.ViewHolder> {

        private List<Music.Channel> channels;

        /**
         * The raw list size, used for bounds checks even when getItemCount reports zero.
         */
        private int getChannelCount() {
            return channels != null ? channels.size() : 0;
        }

        @Override
        public String getSectionKey() {
            return CHANNEL_KEY;
        }

        @Override
        public int getHeaderCount() {
            return super.getHeaderCount();
        }

        /**
         * Returns 0 for a null list. It also returns 0 when the title should be hidden, the
         * account has no channel service and the area code is CN. updateChannelCount checks the
         * same three conditions to hide the header.
         */
        @Override
        public int getItemCount() {
            if (channels == null) {
                return 0;
            }
            if (AccountProfile.getInstance().shouldHideMiChannelTitle() && !AccountProfile.getInstance().hasChannelService() && ApiConstants.isAreaCodeInCN()) {
                return 0;
            }
            return getChannelCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header positions come first in the section, so they get the header layout and every
            // later position is a channel row.
            if (isHeader(position))
                return TYPE_SWITCH;

            return TYPE_CHANNEL;
        }

        @Override
        public void onBindViewHolder(RecyclerHolders.ViewHolder holder, int position) {
            // Channel positions are shifted past the headers: with one header, position 1 binds
            // channel 0. The header is given getItemCount, so it shows 0 whenever the rows are
            // hidden.
            if (holder instanceof MusicChannelViewHolder) {
                ((MusicChannelViewHolder) holder).bind(getChannel(position - getHeaderCount()));
            } else if (holder instanceof MusicPlaylistSwitchViewHolder) {
                ((MusicPlaylistSwitchViewHolder) holder).updateChannelCount(getItemCount());
            }
        }

        @Override
        public Music.Channel getChannel(int position) {
            // An index at or past the list size returns null instead of throwing.
            if (position < getChannelCount()) {
                return channels.get(position);
            }

            return null;
        }

        private void setChannels(List<Music.Channel> channels) {
            this.channels = channels;
        }
    }

    class MusicPlaylistSwitchViewHolder extends RecyclerHolders.ViewHolder {

        @BindView(R.id.music_collection_count)
        TextView channelCount;
        @BindView(R.id.music_build_new_channel)
        View viewBuildNew;
        @BindView(R.id.mi_channel_title)
        View viewMiChannelTitle;

        private Context context;

        /**
         * No click listener is passed for the header. viewMiChannelTitle is read right after
         * super, so the bindings must already be in place by then.
         */
        public MusicPlaylistSwitchViewHolder(View layout) {
            super(layout, null);
            context = layout.getContext();
            if (AccountProfile.getInstance().shouldHideMiChannelTitle()) {
                this.viewMiChannelTitle.setVisibility(View.GONE);
            } else {
                this.viewMiChannelTitle.setVisibility(View.VISIBLE);
            }
        }

        @OnClick({R.id.music_build_new_channel})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.music_build_new_channel:
                    createChannel(view);
                    break;
            }
        }

        /**
         * Records the stat event and then runs the create request. On success, the new channel is
         * fetched from ChannelManager by its id, marked non-default and operable, and opened.
         * Error code 215 gets its own tip, and every other failure shows the generic failure
         * toast.
         */
        public void createChannel(View view) {
            StatManger.INSTANCE.recordCountEvent(StatKey.CREATE_CHANNEL);
            MusicHelper.createChannel(view.getContext()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long channelId) {
                    Music.Channel channel = ChannelManager.getInstance().getChannel(channelId);
                    channel.isDefault = false;
                    channel.operable = true;
                    MusicHelper.openChannel(view.getContext(), channel, true, false);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (throwable instanceof ApiError.ApiErrorException) {
                        ApiError.ApiErrorException error = (ApiError.ApiErrorException) throwable;
                        if (error.getCode() == 215) {
                            ToastUtil.showToastResId(R.string.music_channel_qq_create_tip);
                            return;
                        }
                    }
                    ToastUtil.showToastResId(R.string.common_failed);
                }
            });
        }

        /**
         * INVISIBLE keeps the header's space in the list, unlike GONE. The hide condition matches
         * the one in getItemCount, so the header and rows hide together.
         */
        public void updateChannelCount(int channelCount) {
            this.channelCount.setText(context.getString(R.string.music_channel_size, channelCount));
            if (AccountProfile.getInstance().shouldHideMiChannelTitle() && !AccountProfile.getInstance().hasChannelService() && ApiConstants.isAreaCodeInCN()) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
            }
            viewBuildNew.setVisibility(editable ? View.VISIBLE : View.GONE);
        }
    }

    class MusicChannelViewHolder extends RecyclerHolders.ViewHolder {

        @BindView(R.id.music_item_description)
        TextView desc;
        @BindView(R.id.music_item_title)
        TextView title;
        @BindView(R.id.music_item_image)
        ImageView coverIv;
        @BindView(R.id.music_origin_image)
        ImageView originIv;

        public MusicChannelViewHolder(View layout, RecyclerHolders.ClickListener clickListener) {
            super(layout, clickListener);
        }

        /**
         * The song count is shown only in editable mode. The cover is loaded with 3dp rounded
         * corners at the 43-size dimension, with a per-channel default cover as the fallback. The
         * origin badge appears only when origin is exactly "QQ".
         */
        public void bind(Music.Channel channel) {

            title.setText(channel.name);
            desc.setText(itemView.getContext().getString(R.string.song_quantity, channel.songCount));
            desc.setVisibility(editable ? View.VISIBLE : View.GONE);
            int corner = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.size_3dp);
            ImageLoader.loadRoundedImage(itemView.getContext(), channel.cover, coverIv,
                    corner, MusicHelper.getDefaultCover(channel), R.dimen.music_cover_size_43, R.dimen.music_cover_size_43);

            String origin = channel.origin;
            if (origin != null && origin.equals("QQ")) {
                originIv.setVisibility(View.VISIBLE);
                originIv.setImageResource(R.drawable.music_collection_qq);
            } else {
                originIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-null list is copied into a new ArrayList, so later changes to the caller's list do not
     * change the adapter's rows. A null list stays null, which gives zero rows. Nothing happens if
     * no channel section is registered.
     */
    public void updateChannels(List<Music.Channel> channels) {

        DataSource channelData = getDataSource(CHANNEL_KEY);
        if (channelData != null) {
            List<Music.Channel> list = null;
            if (channels != null) {
                list = new ArrayList<>();
                list.addAll(channels);
            }
            ((ChannelDataSource) channelData).setChannels(list);
            notifyDataSetChanged();
        }
    }

}
