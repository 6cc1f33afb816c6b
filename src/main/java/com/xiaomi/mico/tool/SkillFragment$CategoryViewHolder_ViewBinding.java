/*
 * Connects a SkillFragment.CategoryViewHolder to its item view. The constructor finds the five
 * category slots and stores each in the holder as a ViewGroup. It gives each slot a click listener
 * that calls the holder's onCategroyClick with the tapped view, and it also stores the root
 * category view. unbind nulls the holder's fields and removes the five listeners, and it throws if
 * called a second time.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiaomi.mico.R;

public class SkillFragment$CategoryViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.CategoryViewHolder target;

  /**
   * Each slot is kept here as well as in the holder, so unbind can still remove its listener after
   * the holder's fields are nulled.
   */
  private View category1ClickView;

  private View category2ClickView;

  private View category3ClickView;

  private View category4ClickView;

  private View category5ClickView;

  @UiThread
  public SkillFragment$CategoryViewHolder_ViewBinding(final SkillFragment.CategoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the description names both. That
    // text appears in the exception if category_1 is missing from the layout.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.category_1, "field 'category1' and method 'onCategroyClick'");
    target.category1 = butterknife.internal.Utils.castView(view, R.id.category_1, "field 'category1'", ViewGroup.class);
    category1ClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step it posts after a handled click, so a quick double tap reaches onCategroyClick once.
    // Slots 2 to 5 repeat this pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategroyClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.category_2, "field 'category2' and method 'onCategroyClick'");
    target.category2 = butterknife.internal.Utils.castView(view, R.id.category_2, "field 'category2'", ViewGroup.class);
    category2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategroyClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.category_3, "field 'category3' and method 'onCategroyClick'");
    target.category3 = butterknife.internal.Utils.castView(view, R.id.category_3, "field 'category3'", ViewGroup.class);
    category3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategroyClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.category_4, "field 'category4' and method 'onCategroyClick'");
    target.category4 = butterknife.internal.Utils.castView(view, R.id.category_4, "field 'category4'", ViewGroup.class);
    category4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategroyClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.category_5, "field 'category5' and method 'onCategroyClick'");
    target.category5 = butterknife.internal.Utils.castView(view, R.id.category_5, "field 'category5'", ViewGroup.class);
    category5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCategroyClick(v);
      }
    });
    // The root view is taken as a plain View with no cast, and the holder later adjusts its
    // margins.
    target.rootCategoryView = butterknife.internal.Utils.findRequiredView(source, R.id.root_category, "field 'rootCategoryView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first and listeners removed after. Together these drop the references
    // from both this binding and the views to the holder.
    target.category1 = null;
    target.category2 = null;
    target.category3 = null;
    target.category4 = null;
    target.category5 = null;
    target.rootCategoryView = null;

    category1ClickView.setOnClickListener(null);
    category1ClickView = null;
    category2ClickView.setOnClickListener(null);
    category2ClickView = null;
    category3ClickView.setOnClickListener(null);
    category3ClickView = null;
    category4ClickView.setOnClickListener(null);
    category4ClickView = null;
    category5ClickView.setOnClickListener(null);
    category5ClickView = null;
  }
}
