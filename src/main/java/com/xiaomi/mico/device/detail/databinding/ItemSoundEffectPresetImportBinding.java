/*
 * Maps the item_sound_effect_preset_import card, with an import button, preset icon and preset
 * title, onto typed fields. inflate always hands the new root to bind. bind finds btn_import and
 * iv_preset_icon, takes the root itself as presetCard, and then finds tv_preset_title. It returns
 * the holder only if every lookup succeeds; otherwise it throws naming the first missing id.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.R;
import com.xiaomi.mico.widget.MiniButton;

public final class ItemSoundEffectPresetImportBinding implements ViewBinding {
    private final CardView rootView;

    public final MiniButton btnImport;

    public final ImageView ivPresetIcon;

    /**
     * presetCard is the root view, the same object as the private rootView, and not a separate
     * child.
     */
    public final CardView presetCard;

    public final TextView tvPresetTitle;

    private ItemSoundEffectPresetImportBinding(CardView rootView,
            MiniButton btnImport, ImageView ivPresetIcon,
            CardView presetCard, TextView tvPresetTitle) {
        this.rootView = rootView;
        this.btnImport = btnImport;
        this.ivPresetIcon = ivPresetIcon;
        this.presetCard = presetCard;
        this.tvPresetTitle = tvPresetTitle;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ItemSoundEffectPresetImportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSoundEffectPresetImportBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The card is inflated unattached, with parent used only for layout params; attachToParent
        // true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.item_sound_effect_preset_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSoundEffectPresetImportBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_import;
            // The lookup result is cast to MiniButton, so a view of another type with this id
            // throws ClassCastException rather than the missing-ID exception.
            MiniButton btnImport = (MiniButton) ViewBindings.findChildViewById(rootView, id);
            if (btnImport == null) {
                break missingId;
            }

            id = R.id.iv_preset_icon;
            ImageView ivPresetIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPresetIcon == null) {
                break missingId;
            }

            // 此处需要转换为具体的view类型
            CardView presetCard = (CardView) rootView;
            // presetCard is cast only after btn_import and iv_preset_icon are found. A root that
            // is not a CardView is therefore detected only when both exist; otherwise the
            // missing-ID exception comes first.
            id = R.id.tv_preset_title;
            TextView tvPresetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPresetTitle == null) {
                break missingId;
            }

            return new ItemSoundEffectPresetImportBinding((CardView) rootView, btnImport,
                ivPresetIcon, presetCard, tvPresetTitle);
        }
        // id holds whichever lookup failed last, and getResourceName turns it into the text of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
