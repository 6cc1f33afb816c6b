/*
 * Singleton front end for like and unlike requests, mostly delegating to ApiHelper and
 * ObservableApiHelper. toggleLike reads the view's selected state to choose between like and
 * unlike, and on success flips that state, tells an optional selector and posts the new collection
 * state to CollectionManager.
 */
package com.xiaomi.mico.music.favourite;

import app.playlist.SelectionListener;

import app.collection.CollectionManager;

import android.text.TextUtils;
import android.view.View;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.WrappedIncompleteApiListener;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.MusicHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Triple;

public class LikeManager {
    private static LikeManager instance = new LikeManager();

    public static LikeManager getInstance() {
        return instance;
    }

    rx.Observable getLikeList(String type) {
        return ObservableApiHelper.getLikeList(type);
    }

    public ApiRequest getLikeStatus(int type, long id, ApiRequest.Listener listener) {
        return ApiHelper.getLikeStatus(type, id, listener);
    }

    ApiRequest bulkUnlike(int type, List ids, ApiRequest.Listener listener) {
        return ApiHelper.bulkUnlike(type, ids, listener);
    }

    public ApiRequest toggleLikeSimple(final View view, Serializable song, final IncompleteApiListener listener) {
        return toggleLike(view, song, null, listener);
    }

    /**
     * Returns null without sending anything when the song has no like id, so the listener is never
     * called; a non-numeric id makes Long.parseLong throw. The view is held weakly so a pending
     * request doesn't keep it alive.
     */
    public ApiRequest toggleLike(final View view, final Serializable song, final SelectionListener selector, final IncompleteApiListener listener) {
        int type = MusicHelper.getLikeType(song);
        final String id = MusicHelper.getLikeId(song);
        // Captured before the request: true sends unlike, false sends like, and the success path
        // uses !selected as the new state.
        final boolean selected = view.isSelected();
        final WeakReference<View> viewRef = new WeakReference<>(view);
        WrappedIncompleteApiListener<String> wrappedListener = new WrappedIncompleteApiListener<String>(listener) {
            @Override
            public void onSuccess(String msg) {
                if (selector != null) {
                    selector.notifySelectionChanged(id, !selected);
                }
                View targetView = viewRef.get();
                if (targetView != null) {
                    Object tag = targetView.getTag();
                    // The view is flipped only if it still shows this item: no tag, a String tag
                    // equal to id, or a Serializable tag whose music id equals id; since String is
                    // Serializable, a non-matching String tag is also tried through getMusicId.
                    if (tag == null ||
                            ((tag instanceof String) && ObjectUtils.isEqual(tag, id)) ||
                            ((tag instanceof Serializable) && ObjectUtils.isEqual(MusicHelper.getMusicId((Serializable) tag), id))) {
                        targetView.setSelected(!selected);
                    }
                }

                // A song that was selected is posted as uncollected, otherwise as collected, each
                // with an empty channel.
                CollectionManager.getInstance().
                        songCollectionState.postValue(new Triple<>(song, Music.Channel.createChannel("", ""), selected ? CollectionManager.STATE_UNCOLLECTED : CollectionManager.STATE_COLLECTED));
                super.onSuccess(msg);
            }
        };
        if (!TextUtils.isEmpty(id)) {
            if (!selected) {
                return ApiHelper.like(type, Long.parseLong(id), wrappedListener);
            } else {
                return ApiHelper.unlike(type, Long.parseLong(id), wrappedListener);
            }
        }
        return null;
    }

}
