/*
 * Connects one contact-list row holder to the views of its inflated row. The constructor looks up
 * the name, phone, letter header, selection icon and row layout by id and stores them in the
 * holder's fields. unbind later clears those fields. Each lookup throws if the id is absent from
 * the row or the view has another type.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ContactsImportActivity$ContactsRVAdapter$ContactRVAdapterHolder_ViewBinding implements Unbinder {
    private ContactsImportActivity.ContactsRVAdapter.ContactRVAdapterHolder target;

    @UiThread
    public ContactsImportActivity$ContactsRVAdapter$ContactRVAdapterHolder_ViewBinding(ContactsImportActivity.ContactsRVAdapter.ContactRVAdapterHolder target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mName'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mCatalogTv = Utils.findRequiredViewAsType(source, R.id.catalog_tv, "field 'mCatalogTv'", TextView.class);
        target.selectIv = Utils.findRequiredViewAsType(source, R.id.select_iv, "field 'selectIv'", ImageView.class);
        target.itemLL = Utils.findRequiredViewAsType(source, R.id.contact_item_ll, "field 'itemLL'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsImportActivity.ContactsRVAdapter.ContactRVAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing the fields means any later unbind call reaches
        // the check above and throws.
        this.target = null;

        target.mName = null;
        target.mPhoneTv = null;
        target.mCatalogTv = null;
        target.selectIv = null;
        target.itemLL = null;
    }
}
