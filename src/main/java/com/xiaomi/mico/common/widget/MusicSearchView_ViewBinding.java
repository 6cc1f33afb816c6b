/*
 * Binds a MusicSearchView to its two child views. Each view is looked up by id in the source view,
 * cast, stored in the target's field, and given a debouncing click listener that calls the
 * target's onClick. unbind later clears those fields and listeners and may run only once per
 * binding.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MusicSearchView_ViewBinding implements Unbinder {
  private MusicSearchView target;

  private View searchView;

  private View collectionView;

  @UiThread
  public MusicSearchView_ViewBinding(MusicSearchView target) {
    // Uses the target itself as the root view to search for the child ids.
    this(target, target);
  }

  @UiThread
  public MusicSearchView_ViewBinding(final MusicSearchView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found under source, with a message naming the field and the method
    // that need it.
    view = Utils.findRequiredView(source, R.id.tv_music_search, "field 'searchTextView' and method 'onClick'");
    target.searchTextView = Utils.castView(view, R.id.tv_music_search, "field 'searchTextView'", TextView.class);
    // Kept so that unbind can detach this listener after the target's field has been cleared.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection, "field 'collectionIcon' and method 'onClick'");
    target.collectionIcon = Utils.castView(view, R.id.my_collection, "field 'collectionIcon'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicSearchView target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTextView = null;
    target.collectionIcon = null;

    searchView.setOnClickListener(null);
    searchView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
