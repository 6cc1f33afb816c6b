/*
 * A compound row view that inflates its own layout into itself and shows an icon, a title and a
 * check mark. Its checked state is kept only as the check mark's visibility. The icon and title
 * can come from the rl_icon and rl_title XML attributes or from the setters, and both paths write
 * straight to the bound child views.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;

public class RadioLinearView extends LinearLayout {

    @BindView(R.id.icon_image)
    ImageView mIcon;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.ckecked_state)
    ImageView checkedState;

    private boolean checked;

    public RadioLinearView(Context context) {
        super(context);
        initViews(context, null);
    }

    public RadioLinearView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public RadioLinearView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Inflating with this as the parent attaches the layout's children to this view, so bind must
     * come after inflate. The attribute block runs only for views created from XML.
     */
    private void initViews(Context context, AttributeSet attr) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_radio_linear, this);
        ButterKnife.bind(this, root);

        if(attr != null) {
            TypedArray array = context.obtainStyledAttributes(attr, R.styleable.RadioLinearView);
            // -1 marks an absent rl_icon, so the layout's own image stays when no icon is given.
            int icon = array.getResourceId(R.styleable.RadioLinearView_rl_icon, -1);
            String text = array.getString(R.styleable.RadioLinearView_rl_title);
            array.recycle();

            if(icon != -1) {
                setIcon(icon);
            }

            setTitle(text);
            setChecked(checked);
        }
    }

    public void setIcon(@DrawableRes int id) {
        mIcon.setImageResource(id);
    }

    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    /**
     * A null argument throws NullPointerException when it is unboxed for the visibility choice.
     */
    public void setChecked(Boolean checked) {

        checkedState.setVisibility(checked ? VISIBLE : GONE);
    }

    /**
     * Reads the state back from the check mark's visibility, so anything else that changes that
     * visibility also changes the result.
     */
    public boolean isChecked() {
        return checkedState.getVisibility() == VISIBLE;
    }
}
