/*
 * Connects PersonalInfoActivity's annotated fields to views found in the source hierarchy and
 * routes their taps to onViewClicked. The constructor looks up each required view by id and
 * assigns it to the activity, and the lookup throws if a view is missing or has the wrong type.
 * For the five tappable entries it also keeps its own reference, so that unbind can detach their
 * listeners. unbind works once: it clears the fields and listeners, and a second call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound; null means the bindings have been cleared, which is how
   * unbind detects a repeated call.
   */
  private PersonalInfoActivity target;

  /**
   * These private copies exist because unbind nulls the activity's fields first but still needs
   * the views to remove their listeners.
   */
  private View viewHongshui;

  private View viewPreferArtist;

  private View viewPreferStyle;

  private View viewChildrenProfile;

  private View viewMiAccountLogout;

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hongshui, "field 'hongshui' and method 'onViewClicked'");
    target.hongshui = view;
    viewHongshui = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been
    // re-enabled on the main thread, so fast double taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five entries call the same method, and onViewClicked tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefer_artist, "field 'preferArtist' and method 'onViewClicked'");
    target.preferArtist = view;
    viewPreferArtist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prefer_style, "field 'preferStyle' and method 'onViewClicked'");
    target.preferStyle = view;
    viewPreferStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.children_profile, "field 'childrenProfile' and method 'onViewClicked'");
    target.childrenProfile = view;
    viewChildrenProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mi_account_logout, "field 'miAccountLogout' and method 'onViewClicked'");
    target.miAccountLogout = view;
    viewMiAccountLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // The null check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mAccount = null;
    target.hongshui = null;
    target.preferArtist = null;
    target.preferStyle = null;
    target.childrenProfile = null;
    target.miAccountLogout = null;

    // Listeners are removed through the private references because the target's fields were
    // already nulled above.
    viewHongshui.setOnClickListener(null);
    viewHongshui = null;
    viewPreferArtist.setOnClickListener(null);
    viewPreferArtist = null;
    viewPreferStyle.setOnClickListener(null);
    viewPreferStyle = null;
    viewChildrenProfile.setOnClickListener(null);
    viewChildrenProfile = null;
    viewMiAccountLogout.setOnClickListener(null);
    viewMiAccountLogout = null;
  }
}
