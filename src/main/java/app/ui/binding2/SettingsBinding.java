/*
 * Binds the settings layout: a LinearLayout root holding two SettingItemView rows. The inflate
 * entry points inflate the layout and pass its root to bind, which finds both rows by ID and
 * builds the object only when both exist; otherwise it throws a NullPointerException naming the
 * missing one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.widget.SettingItemView;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final SettingItemView firstItem;
    @NonNull
    public final SettingItemView secondItem;

    /**
     * Private; only bind creates instances, after both rows have been found.
     */
    private SettingsBinding(@NonNull LinearLayout root, @NonNull SettingItemView firstItem, @NonNull SettingItemView secondItem) {
        this.root = root;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Example: if first_item exists but second_item does not, viewId stays R.id.second_item and
     * its name appears in the message. The root is cast to LinearLayout only after both lookups
     * succeed.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View view) {
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            viewId = R.id.first_item;
            SettingItemView firstItem = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (firstItem == null) {
                break missing_view;
            }
            viewId = R.id.second_item;
            SettingItemView secondItem = (SettingItemView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (secondItem == null) {
                break missing_view;
            }
            return new SettingsBinding((LinearLayout) view, firstItem, secondItem);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes are not turned into LayoutParams during
        // inflation.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachParent) {
        View view = inflater.inflate(R.layout.settings, parent, false);
        // parent is dereferenced when attachParent is true, so it must then be non-null.
        if (attachParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
