/*
 * Holds two RecyclerView row holders for music items. Editable is an editable row that can also
 * show a love icon, but only when a love listener is given. Lovable is a lovable row whose edit
 * checkbox is always hidden. In Editable, the loveEnabled flag set in the constructor decides
 * whether later calls to setCheckMode and setLoveState touch the love icon at all.
 */
package com.xiaomi.mico.music.viewholder;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.EditableAdapter;
import com.xiaomi.mico.common.util.RxClickUtils;
import com.xiaomi.mico.music.adapter.LovableAdapter;

import java.io.Serializable;

import rx.functions.Action1;

class ItemViewHolder {

    static class Editable extends EditableAdapter.ItemViewHolder {

        @BindView(R.id.music_item_love)
        ImageView love;

        /**
         * This stays false when no love listener is given, which keeps the hidden icon from
         * reappearing in the methods below.
         */
        boolean loveEnabled;

        Editable(View itemView, BaseRecyclerAdapter.OnItemClickListener itemClickListener, final LovableAdapter.OnLoveClickListener loveListener) {
            super(itemView, itemClickListener);
            if (loveListener != null) {
                loveEnabled = true;
                RxClickUtils.onClick(love, new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The listener receives the icon, the payload last stored by setLoveState
                        // as the view's tag, and the adapter position, which can be
                        // RecyclerView.NO_POSITION if the holder is no longer bound.
                        loveListener.onLoveClick(love, (Serializable) love.getTag(), getBindingAdapterPosition());
                    }
                });
            } else {
                love.setVisibility(View.GONE);
            }
        }

        @Override
        protected void setCheckMode(boolean inEdit, boolean selected) {
            super.setCheckMode(inEdit, selected);
            if (loveEnabled) {
                // In edit mode the love icon gives up its space to the edit controls; it comes
                // back when edit mode is left.
                love.setVisibility(inEdit ? View.GONE : View.VISIBLE);
            }
        }

        @CallSuper
        protected void setLoveState(Serializable serializable, boolean enabled) {
            if (loveEnabled) {
                // The tag set here is what a later click reports, so rows must call this while
                // binding for the click to carry the right item.
                love.setTag(serializable);
                love.setEnabled(enabled);
            }
        }
    }

    static class Lovable extends LovableAdapter.ItemViewHolder {

        @BindView(R.id.editable_item_checkbox)
        CheckBox editor;

        Lovable(View itemView, BaseRecyclerAdapter.OnItemClickListener itemClickListener, final LovableAdapter.OnLoveClickListener loveListener) {
            super(itemView, itemClickListener, loveListener);
            // Lovable rows never enter edit mode, so the checkbox is removed from the layout for
            // good.
            editor.setVisibility(View.GONE);
        }
    }
}
