/*
 * Connects the DetailHeader's fields to views in the inflated layout and routes clicks on five
 * interactive views to the header's onClick. Each clicked view is also kept in a field here, so
 * unbind can detach its listener after the header's own fields are cleared. unbind may be called
 * only once.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.view.ShadeImageView;

public class DetailHeader_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it as the already-cleared flag.
   */
  private DetailHeader target;

  private View loveView;
  private View loveBellowView;
  private View loveBellowDescView;
  private View addToListButton;
  private View descInfoView;

  public DetailHeader_ViewBinding(final DetailHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType and findRequiredView throw if the id is absent from source or the
    // view has the wrong type, so the layout must contain every id bound here.
    target.mHeaderBackground = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'mHeaderBackground'", ShadeImageView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.love, "field 'mLove' and method 'onClick'");
    target.mLove = Utils.castView(view, R.id.love, "field 'mLove'", ImageView.class);
    loveView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // reaches onClick once. All five listeners call the same onClick, which must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.love_bellow, "field 'ivLoveBellow' and method 'onClick'");
    target.ivLoveBellow = Utils.castView(view, R.id.love_bellow, "field 'ivLoveBellow'", ImageView.class);
    loveBellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.love_bellow_desc, "field 'loveBellowDesc' and method 'onClick'");
    target.loveBellowDesc = Utils.castView(view, R.id.love_bellow_desc, "field 'loveBellowDesc'", TextView.class);
    loveBellowDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // addToListView is stored as a plain View, so no cast is made.
    view = Utils.findRequiredView(source, R.id.add_to_list_button, "field 'addToListView' and method 'onClick'");
    target.addToListView = view;
    addToListButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.description_info, "field 'mDescInfo' and method 'onClick'");
    target.mDescInfo = Utils.castView(view, R.id.description_info, "field 'mDescInfo'", TextView.class);
    descInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tab view is bound as a field only; its clicks are wired by its own binding.
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.detail_list_tab, "field 'mTabView'", DetailListTab.class);
  }

  @Override
  public void unbind() {
    DetailHeader temp = this.target;
    if (temp == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    this.target = null;

    temp.mHeaderBackground = null;
    temp.mCover = null;
    temp.mName = null;
    temp.mDescription = null;
    temp.mLove = null;
    temp.ivLoveBellow = null;
    temp.loveBellowDesc = null;
    temp.addToListView = null;
    temp.mDescInfo = null;
    temp.mTabView = null;
    // Listeners are removed from the views kept here, since the header's fields are already null
    // at this point.
    loveView.setOnClickListener(null);
    this.loveView = null;
    loveBellowView.setOnClickListener(null);
    this.loveBellowView = null;
    loveBellowDescView.setOnClickListener(null);
    this.loveBellowDescView = null;
    addToListButton.setOnClickListener(null);
    this.addToListButton = null;
    descInfoView.setOnClickListener(null);
    this.descInfoView = null;
  }
}
