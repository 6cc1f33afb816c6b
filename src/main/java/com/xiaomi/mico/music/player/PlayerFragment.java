/*
 * Shows the now-playing screen: a header with cover art, title and source line above a scrolling
 * lyric view. The player code drives it through onPlayTrack, setRotating, seekLrc, showSongInfo
 * and showDirectiveInfo. onPlayTrack resets the lyrics and, for a song with a valid track, fetches
 * lyrics asynchronously into loadSubscription; that request is cancelled when the next track
 * arrives and in onDestroyView. Hiding the header slides it up while the lyric view's top margin
 * shrinks to zero, so the lyrics fill the freed space. The coverRotating flag links setRotating to
 * the show animation, so the cover spins only while the header is fully visible.
 */
package com.xiaomi.mico.music.player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.music.CoverImageLoader;
import com.xiaomi.mico.music.player.lrc.LrcParser;
import com.xiaomi.mico.music.player.lrc.LrcViewImpl1;
import com.xiaomi.mico.music.song.SongRequest;

import java.io.Serializable;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlayerFragment extends BaseMusicFragment {

    @BindView(R.id.player_header)
    LinearLayout mHeader;
    @BindView(R.id.player_cover)
    ImageView mCover;
    @BindView(R.id.player_name)
    TextView mName;
    @BindView(R.id.player_cp)
    TextView mCp;

    @BindView(R.id.player_lrc_view)
    LrcViewImpl1 mLrcView;

    /**
     * Loaded from rotate_infinite with a linear interpolator so the cover turns at a constant
     * speed; it is only ever started on mCover.
     */
    private Animation rotateAnimation;
    private Animation headerHideAnim;
    private Animation headerShowAnim;
    private Animation lrcHideAnim;
    private Animation lrcShowAnim;

    /**
     * Top margin in pixels that the lyric view has while the header is shown: 328dp converted in
     * onCreateView. The lyric animations scale the margin between this value and 0.
     */
    private int lrcTopOffset;

    /**
     * Pending lyric request for the current song track, or null once it has been cancelled.
     */
    private Subscription loadSubscription;
    /**
     * Last value passed to setRotating. It is read again when the header finishes showing, so the
     * rotation can resume after hideHeader or showHeader cleared it.
     */
    private boolean coverRotating;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, root);

        initAnimations();
        lrcTopOffset = DisplayUtils.dpToPx(getContext(), 328f);
        setLrcTopMargin(lrcTopOffset);
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHeader();
            }
        });

        mLrcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A translationY of 0 means the header is fully shown. Any other value, including
                // one partway through an animation, takes the show branch.
                if (mHeader.getTranslationY() == 0) {
                    hideHeader();
                } else {
                    showHeader();
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLoad();
    }

    private void initAnimations() {
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_infinite);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // The header animations set translationY directly from the animation progress and read the
        // header's current height on each frame. For example, with a height of 300px the hide
        // animation gives -150 at interpolatedTime 0.5 and ends at -300, fully above its own top.
        headerHideAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mHeader.setTranslationY(-mHeader.getHeight() * interpolatedTime);
            }
        };
        headerHideAnim.setDuration(150);
        headerShowAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mHeader.setTranslationY(-mHeader.getHeight() * (1 - interpolatedTime));
            }
        };
        // Only the show animation restarts the spin. Both hideHeader and showHeader clear the
        // cover animation, so the cover stays still until the header is fully back and
        // coverRotating is still true.
        headerShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (coverRotating) {
                    mCover.startAnimation(rotateAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        headerShowAnim.setDuration(150);
        // The lyric margin animations run alongside the header animations. For example, with an
        // offset of 984px the hide animation gives 738 at interpolatedTime 0.25 and ends at 0,
        // while the show animation climbs back from 0 to 984.
        lrcHideAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                setLrcTopMargin((int) (lrcTopOffset * (1 - interpolatedTime)));
            }
        };
        lrcHideAnim.setDuration(150);
        lrcShowAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                setLrcTopMargin((int) (lrcTopOffset * interpolatedTime));
            }
        };
        lrcShowAnim.setDuration(150);
    }

    /**
     * Reassigning the layout params requests a new layout, so the changed margin takes effect on
     * every animation frame.
     */
    private void setLrcTopMargin(int topMargin) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLrcView.getLayoutParams();
        lp.topMargin = topMargin;
        mLrcView.setLayoutParams(lp);
    }

    private void hideHeader() {
        // The rotation is stopped before either header animation starts. It can resume only
        // through the end listener of headerShowAnim.
        mCover.clearAnimation();
        mHeader.startAnimation(headerHideAnim);
        mLrcView.startAnimation(lrcHideAnim);
    }

    private void showHeader() {
        mCover.clearAnimation();
        mHeader.startAnimation(headerShowAnim);
        mLrcView.startAnimation(lrcShowAnim);
    }

    private void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    private void refreshLyric(int mediaType) {
        // The empty-state text depends on the media type: song, station and directive each have
        // their own string, and any other type gets null.
        String hitText = CoverImageLoader.isSong(mediaType) ? getString(R.string.music_no_lyric) :
                CoverImageLoader.isStation(mediaType) ? getString(R.string.music_no_lyric_for_station) :
                        CoverImageLoader.isDirective(mediaType) ? getString(R.string.music_no_lyric_for_directive) : null;
        mLrcView.setEmptyText(hitText);
        mLrcView.reset();

        // Cancelling here means a late lyric result for the previous track cannot fill the view
        // that was just reset.
        cancelLoad();
    }

    void setRotating(boolean rotating) {
        // While the header is hidden or moving, only the flag changes, and the show animation's
        // end listener acts on it later.
        coverRotating = rotating;
        // The flag is always stored, but rotation is started or stopped right away only while the
        // header's translationY is 0.
        if (mHeader.getTranslationY() == 0) {
            if (rotating) {
                mCover.startAnimation(rotateAnimation);
            } else {
                mCover.clearAnimation();
            }
        }
    }

    void onPlayTrack(int mediaType, Remote.Response.TrackData trackingData) {
        // The reset always runs first, so a track that gets no lyric request still clears the old
        // lyrics and shows the matching empty text.
        refreshLyric(mediaType);
        if (CoverImageLoader.isSong(mediaType) && CoverImageLoader.isValidTrack(trackingData)) {
            // The result is switched to the main thread before it touches the lyric view. An error
            // is ignored, which leaves the empty text set by refreshLyric.
            loadSubscription = SongRequest.getInstance().loadLyric(trackingData.musicID)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String lrc) {
                            mLrcView.setLrcRows(new LrcParser().parse(lrc));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
        // s6 local music: show the file name taken from the track title
        if("s6".equals(MicoManager.getInstance().getHardware()) && trackingData != null && trackingData.title != null && trackingData.title.startsWith("file:")){
            // The name is everything after the last '/'. For example, "file:/sdcard/music/a.mp3"
            // gives pos 18 and the name "a.mp3"; a title with no '/' gives pos -1 and the whole
            // title.
            String title = trackingData.title;
            int pos = title.lastIndexOf("/");
            Log.d("ControlBar","trackingData title / pos:" + pos);
            String name = title.substring(pos+1, title.length());
            Log.d("ControlBar","trackingData title name:" + name);
            mName.setText(name);
        }
    }

    void seekLrc(int curTime, boolean smooth) {
        // The second argument is always true from this call; only the smooth flag varies with the
        // caller.
        mLrcView.seekTo(curTime, true, smooth);
    }

    void showSongInfo(Serializable context) {
        // On "s6" hardware an empty title returns before cover, name or source line change, which
        // keeps the name that onPlayTrack took from the file path.
        if("s6".equals(MicoManager.getInstance().getHardware())){
            //no need update songinfo for local music
            String songName1 = CoverImageLoader.getTitle(context);
            if(TextUtils.isEmpty(songName1)){
                Log.d("ControlBar", "s6 local, use trackingData");
                return;
            }
        }
        CoverImageLoader.loadCover(CoverImageLoader.getCover(context), mCover, true);
        mName.setText(CoverImageLoader.getTitle(context));

        String artistName = null;
        if (context instanceof Music.Song) {
            artistName = ((Music.Song) context).getArtistName();
        }
        // The source line combines the artist and the origin. For example, artist "A" and origin
        // "B" give "A - B"; with no artist only the origin is shown, and with no origin only the
        // artist.
        String origin = CoverImageLoader.getOrigin(context);
        if (!TextUtils.isEmpty(artistName)) {
            if (!TextUtils.isEmpty(origin)) {
                mCp.setText(artistName + " - " + origin);
            } else {
                mCp.setText(artistName);
            }
        } else {
            mCp.setText(origin);
        }
    }

    void showDirectiveInfo(Remote.Response.Directive directive) {
        // Directives take their cover and title directly from their own fields, and the origin
        // code is turned into a display name.
        CoverImageLoader.loadCover(directive.cover, mCover, true);
        mName.setText(directive.title);
        mCp.setText(CoverImageLoader.getOriginName(directive.origin));
    }
}
