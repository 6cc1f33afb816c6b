/*
 * Shows the station results of a search, reports shown and clicked stations to StatsReporter, and
 * starts station playback. onCreate installs the callback that fills shown-result parameters.
 * While tracking is active the fragment is registered with PlayerEventBus, and onTrack stores the
 * playing id as the adapter's keyword. onItemClick uses that keyword to decide between opening the
 * player screen and starting the station. Its playback callback updates the keyword again. The
 * nested StationAdapter binds each row with the keyword and appends VIP and feature badge images
 * to the row description.
 */
package com.xiaomi.mico.music.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.api.player.OnTrackListener;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;
import com.xiaomi.mico.music.player.PlayerActivityV3;
import com.xiaomi.mico.music.player.PlayerEventBus;
import com.xiaomi.mico.music.viewholder.DefaultViewHolder;

import androidx.core.content.ContextCompat;

import imagespan.PaddedImageSpan;

import media.MediaTypeUtil;
import app.stats2.StatsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStationFragment extends SchBaseFragment<Music.Station> implements OnTrackListener {
    @Override protected LovableAdapter createAdapter() {
        return new StationAdapter();
    }

    @Override String getTrackingSource() {
        return "search_result_station";
    }

    @Override protected int getSearchType() {
        return 4;
    }

    @Override protected List getResultList(Music.SearchResult result) {
        return result.stationList;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindSearchCallback();
    }

    private void bindSearchCallback() {
        setTrackParamsCallback(this::fillStationTrackParams);
    }

    /**
     * Runs only when the item at index is a Station. A null or empty SearchActivity.sugId is
     * stored as "" under s_sug_id.
     */
    private void fillStationTrackParams(int index, HashMap trackParams) {
        Object object = adapter.getItem(index);
        if (object instanceof Music.Station) {
            trackParams.put("s_sug_id", TextUtils.isEmpty(SearchActivity.sugId) ? "" : SearchActivity.sugId);
            StatsReporter.showStationSearchResult(index, (Music.Station) object, trackParams);
        }
    }

    @Override protected void onStartTracking() {
        super.onStartTracking();
        // Paired with the unregister in onStopTracking, so keyword updates from the bus arrive
        // only while tracking is active.
        PlayerEventBus.getInstance().register(this);
    }

    @Override protected void onStopTracking() {
        super.onStopTracking();
        PlayerEventBus.getInstance().unregister(this);
    }

    @Override public void onTrack(PlayerStatus playerStatus) {
        StationAdapter stationAdapter = (StationAdapter) adapter;
        if (stationAdapter != null) {
            // Changing the keyword redraws the rows through setKeyword, but only when the id
            // actually differs.
            stationAdapter.updateKeyword(MediaTypeUtil.getMusicId(playerStatus));
        }
    }

    @Override public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        Music.Station station = (Music.Station) adapter.getItem(position);
        // A null item from getItem ends the click with no report and no playback.
        if (station == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("media_id", station.stationID);
        map.put("media_name", station.title);
        map.put("media_cp", station.origin);
        map.put("album_id", station.albumId);
        map.put("album_name", station.albumName);
        Map<String, String> trackParams = buildTrackParams(position);
        // Base track parameters are merged last and overwrite any media field with the same key.
        map.putAll(trackParams);
        StatsReporter.clickSearchResult(map);

        // The tapped station's play id is compared with the current keyword. For example, keyword
        // "abc" and play id "abc" opens the player screen rather than restarting the station.
        if (((StationAdapter) adapter).isKeywordMatched(MusicHelper.getPlayId(station))) {
            PlayerActivityV3.start(getContext(), station.title);
            return;
        }
        MusicHelper.playStation(getContext(), station, new OnPlayingListener() {
            @Override public void onPlaying(String sourceId, String playId) {
                // The callback can arrive after detachment. isAdded() keeps it from updating the
                // adapter of a detached fragment.
                if (isAdded()) {
                    ((StationAdapter) adapter).updateKeyword(sourceId);
                }
            }
        }, false);
    }

    private static class StationAdapter extends LovableAdapter {
        /**
         * Holds the id of the currently playing item. It is null until the first onTrack or
         * playback callback sets it.
         */
        private String keyword;

        @Override public void bindItem(final BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            super.bindItem(holder, position);
            Music.Station station = (Music.Station) getItem(position);
            DefaultViewHolder.Lovable lovableHolder = (DefaultViewHolder.Lovable) holder;
            // The current keyword is passed to every row at bind time. That is why a keyword
            // change forces a full data-set refresh.
            lovableHolder.bindLovable(station, keyword);
            appendBadges(station, lovableHolder);
        }

        private void appendBadges(Music.Station station, DefaultViewHolder.Lovable lovableHolder) {
            if (station != null) {
                Context context = lovableHolder.itemView.getContext();
                // Badges are appended to the description text that the row already holds after
                // bindLovable. For a station that is both VIP and feature, the VIP badge comes
                // first, then the feature badge.
                SpannableStringBuilder sb = new SpannableStringBuilder(lovableHolder.description.getText());
                // Each badge gets a padding of 6dp, converted to pixels for this context.
                int padding = DensityUtils.dipToPx(context, 6);
                if (station.isVipExclusive) {
                    // The bracketed text is a placeholder. The image span covers its whole length,
                    // so the drawable is shown in its place.
                    SpannableString spanVip = new SpannableString("[有声vip]");
                    Drawable icon = ContextCompat.getDrawable(context, R.drawable.badge_vip);
                    // The VIP badge is drawn 30dp wide by 12dp high. The feature badge below is
                    // 20dp by 12dp.
                    icon.setBounds(0, 0, DensityUtils.dipToPx(context, 30), DensityUtils.dipToPx(context, 12));
                    spanVip.setSpan(new PaddedImageSpan(icon, -100, padding, 0),
                            0, spanVip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(spanVip);
                }
                if (station.isFeature) {
                    SpannableString spanVip = new SpannableString("[精品]");
                    Drawable icon = ContextCompat.getDrawable(context, R.drawable.badge_feature);
                    icon.setBounds(0, 0, DensityUtils.dipToPx(context, 20), DensityUtils.dipToPx(context, 12));
                    spanVip.setSpan(new PaddedImageSpan(icon, -100, padding, 0),
                            0, spanVip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(spanVip);
                }
                lovableHolder.description.setText(sb);
            }
        }

        @Override protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new DefaultViewHolder.Lovable(parent, itemClickListener, null);
        }

        public boolean isKeywordMatched(String id) {
            // A null keyword or null id never matches, so nothing counts as playing before a
            // keyword is known.
            return keyword != null && id != null && id.equals(keyword);
        }

        private void updateKeyword(String keyword) {
            setKeyword(keyword);
        }

        private void setKeyword(String keyword) {
            // Setting the same keyword again does nothing. With an empty list the value is stored
            // but no refresh is requested.
            if (!ObjectUtils.isEqual(this.keyword, keyword)) {
                this.keyword = keyword;
                if (getDataCount() > 0)
                    notifyDataSetChanged();
            }
        }
    }
}
