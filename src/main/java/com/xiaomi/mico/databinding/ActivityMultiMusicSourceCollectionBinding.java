/*
 * Wraps an inflated activity_multi_music_source_collection root. inflate creates the root from the
 * layout and passes it to bind, which only checks and casts it, so getRoot is the only way in.
 */
package com.xiaomi.mico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.xiaomi.mico.R;

/**
 * The view binding of activity_multi_music_source_collection: the layout has no views that the
 * screen looks up, only its root.
 */
public final class ActivityMultiMusicSourceCollectionBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityMultiMusicSourceCollectionBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMultiMusicSourceCollectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMultiMusicSourceCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets the inflater give the root layout params
        // from parent; attaching is then done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_multi_music_source_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMultiMusicSourceCollectionBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityMultiMusicSourceCollectionBinding((FrameLayout) rootView);
    }
}
