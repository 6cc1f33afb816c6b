/*
 * Holds the text_view of a CityListAdapter row so that getView can reuse it from the row's tag;
 * ButterKnife fills textView in the constructor.
 */
package com.xiaomi.mico.setting.city.adapter;

import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;

import butterknife.BindView;
import butterknife.ButterKnife;

class ItemViewHolder {
    @BindView(R.id.text_view)
    TextView textView;

    ItemViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}
