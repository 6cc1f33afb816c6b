package com.xiaomi.mico.music.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.widget.view.ShadeImageView;
import com.xiaomi.mico.music.MusicDialogs;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.favourite.LikeManager;

import java.io.Serializable;

/**
 * The header of the music detail pages (album, artist, sheet, station, song book): the cover over
 * a shaded copy of it, name and description, the love buttons, "add to list" and the list tab
 * below. setMusic shows an item as soon as the page opens; updateInfo and updateSheet show it
 * again once the details arrive.
 */
public class DetailHeader extends FrameLayout {
    @BindView(R.id.header_bg) ShadeImageView mHeaderBackground;
    @BindView(R.id.cover) ImageView mCover;
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.description) TextView mDescription;
    @BindView(R.id.love) public ImageView mLove;
    @BindView(R.id.love_bellow) public ImageView ivLoveBellow;
    @BindView(R.id.love_bellow_desc) TextView loveBellowDesc;
    @BindView(R.id.add_to_list_button) View addToListView;
    @BindView(R.id.description_info) TextView mDescInfo;
    @BindView(R.id.detail_list_tab) public DetailListTab mTabView;

    private Serializable music;
    private boolean isShowMore;

    public DetailHeader(Context context) {
        super(context);
        init(context);
    }

    public DetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_detail_header, this);
        ButterKnife.bind(this);
    }

    /** isShowMore: the page shows the item's full details (album, artist) rather than a list. */
    public void setMusic(Serializable music, boolean isShowMore) {
        this.music = music;
        this.isShowMore = isShowMore;
        refresh();
        loadLoveState();
    }

    /** The item's details arrived: shows them in place of what setMusic showed. */
    public void updateInfo(Serializable music) {
        this.music = music;
        refresh();
    }

    public void updateSheet(Music.Sheet sheet) {
        updateInfo(sheet);
    }

    public void refresh() {
        if (music == null) {
            return;
        }
        mName.setText(MusicHelper.getItemTitle(music));
        CharSequence description = MusicHelper.getItemSubtitle(music);
        mDescription.setText(description);
        mDescInfo.setText(description);
        mDescInfo.setVisibility(isShowMore && !TextUtils.isEmpty(description) ? VISIBLE : GONE);
        String cover = MusicHelper.getItemCoverUrl(music);
        MusicHelper.loadCover(cover, mCover, MusicHelper.getDefaultCover(music));
        MusicHelper.loadCover(cover, mHeaderBackground, MusicHelper.getDefaultCover(music));
        // Only what can be loved gets the love buttons; the pages that hide them hide them after.
        int loveVisibility = MusicHelper.isLovable(music) ? VISIBLE : GONE;
        mLove.setVisibility(loveVisibility);
        ivLoveBellow.setVisibility(loveVisibility);
        updateExtraViews(music, isShowMore);
    }

    /** The pages that play the whole list show the play-all bar instead of the tabs. */
    public void initPlayAll() {
        mTabView.showPlayAllBar();
    }

    /** Lets a page's own header show or hide its extra views for the item. */
    public void updateExtraViews(Serializable music, boolean isShowMore) {
    }

    @OnClick({R.id.love, R.id.love_bellow, R.id.love_bellow_desc, R.id.add_to_list_button, R.id.description_info})
    public void onClick(View view) {
        if (music == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.love:
            case R.id.love_bellow:
            case R.id.love_bellow_desc:
                toggleLove();
                break;
            case R.id.add_to_list_button:
                MusicDialogs.pickOnlineList(getContext(), music, music instanceof Music.Station);
                break;
            case R.id.description_info:
                // Shows the whole description, or folds it back to one line.
                mDescInfo.setMaxLines(mDescInfo.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
                break;
        }
    }

    private void toggleLove() {
        LikeManager.getInstance().toggleLikeSimple(mLove, music, new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                ivLoveBellow.setSelected(mLove.isSelected());
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    private void loadLoveState() {
        String id = MusicHelper.getLikeId(music);
        if (!MusicHelper.isLovable(music) || TextUtils.isEmpty(id)) {
            return;
        }
        final Serializable requested = music;
        LikeManager.getInstance().getLikeStatus(MusicHelper.getLikeType(music), Long.parseLong(id),
                new ApiRequest.Listener<Object>() {
                    @Override
                    public void onSuccess(Object liked) {
                        // A later setMusic may have replaced the item while this was loading.
                        if (requested == music) {
                            boolean selected = Boolean.TRUE.equals(liked);
                            mLove.setSelected(selected);
                            ivLoveBellow.setSelected(selected);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                });
    }
}
