/*
 * Wires ContactFragment's layout into the fragment: each bound field is looked up by id and cast,
 * and the add-contacts and nickname-edit views get click listeners that both forward to
 * onViewClicked, which tells them apart by id. The two clickable views are kept in fields so
 * unbind can remove their listeners after nulling the fragment's view fields.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  private View addContactsView;

  private View nicknameView;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    target.soundBoxList = Utils.findRequiredViewAsType(source, R.id.sound_box_list, "field 'soundBoxList'", RecyclerView.class);
    target.nickNameRl = Utils.findRequiredViewAsType(source, R.id.nick_name_rl, "field 'nickNameRl'", RelativeLayout.class);
    target.nickNameIcon = Utils.findRequiredViewAsType(source, R.id.tvNickNameIcon, "field 'nickNameIcon'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.nickNameTips = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_tips, "field 'nickNameTips'", TextView.class);
    View view;
    // add_contacts_tv is both a field and a click target, so it is found once and then cast, one
    // view serving both uses.
    view = Utils.findRequiredView(source, R.id.add_contacts_tv, "field 'addContactsTv' and method 'onViewClicked'");
    target.addContactsTv = Utils.castView(view, R.id.add_contacts_tv, "field 'addContactsTv'", TextView.class);
    addContactsView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap opens one sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.contactRecyclerView = Utils.findRequiredViewAsType(source, R.id.contactRecyclerView, "field 'contactRecyclerView'", RecyclerView.class);
    target.contactsLl = Utils.findRequiredViewAsType(source, R.id.contactsLl, "field 'contactsLl'", LinearLayout.class);
    // nick_name_edit has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.nick_name_edit, "method 'onViewClicked'");
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundBoxList = null;
    target.nickNameRl = null;
    target.nickNameIcon = null;
    target.tvNickName = null;
    target.nickNameTips = null;
    target.addContactsTv = null;
    target.contactRecyclerView = null;
    target.contactsLl = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listeners after unbind.
    addContactsView.setOnClickListener(null);
    addContactsView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
  }
}
