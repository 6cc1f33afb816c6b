/*
 * Fills the activity's title bar, contact list, letter side bar and empty-state text fields from
 * its layout, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, so it needs the content view already set, as onCreate does before binding.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.LetterSideBar;
import com.xiaomi.mico.common.widget.TitleBar;

public class ContactsImportActivity_ViewBinding implements Unbinder {
    private ContactsImportActivity target;

    @UiThread
    public ContactsImportActivity_ViewBinding(ContactsImportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsImportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeated unbind call hit the check above and throw.
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.sideBar = null;
        target.emptyTv = null;
    }

    @UiThread
    public ContactsImportActivity_ViewBinding(ContactsImportActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the requested
        // class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tool_title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_rv, "field 'recyclerView'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", LetterSideBar.class);
        target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
    }
}
