/*
 * Builds its views in code: a horizontal row of a 48 dp icon and a name that takes the rest of the
 * width, over a one-pixel divider. bindSkill fills the row and replaces the click listener, and
 * setDividerState shows or hides the divider, which starts out shown. bindIcon is static and
 * package-visible so that SkillInterestingView loads its icon the same way.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.api.model.GarvoNor;

import mico.schema.SchemaRouter;

/**
 * One skill of the skills page's lists: its icon and name over an optional divider; a tap opens
 * the skill's page.
 */
public class SkillItemView extends LinearLayout {

    private final ImageView icon;
    private final TextView name;
    private final View divider;

    public SkillItemView(Context context) {
        this(context, null);
    }

    public SkillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        row.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        // At density 2, 48 dp gives a 96 px icon and 12 dp gives 24 px of padding; the cast drops
        // any fraction.
        int iconSize = (int) (48 * density);
        row.addView(icon, new LayoutParams(iconSize, iconSize));
        name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setPadding(padding, 0, 0, 0);
        // Zero width with weight 1 lets the name fill whatever width the icon and padding leave.
        row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        // One pixel high at any density, so the divider stays a hairline.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void bindSkill(GarvoNor.SkillV2 skill) {
        name.setText(skill.displayName);
        bindIcon(icon, skill);
        setOnClickListener(v -> SchemaRouter.handleSchema(getContext(), skill.action));
    }

    public void setDividerState(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the skill's first icon from its address. */
    static void bindIcon(ImageView view, GarvoNor.SkillV2 skill) {
        String iconUrl = skill.getIcon();
        // A skill without an icon address clears the image, so a reused view does not keep the
        // previous skill's icon.
        if (iconUrl != null) {
            Glide.with(view).load(iconUrl).into(view);
        } else {
            view.setImageDrawable(null);
        }
    }
}
