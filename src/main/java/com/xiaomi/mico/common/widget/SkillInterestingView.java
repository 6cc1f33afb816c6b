/*
 * Builds a centred vertical column in code: a padded 64 dp square icon over a black, centred name.
 * bindSkill fills both from a skill and replaces the click listener, so a reused card opens the
 * skill bound last. The icon is loaded through SkillItemView.bindIcon, so both skill views show
 * icons the same way.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.api.model.GarvoNor;

import mico.schema.SchemaRouter;

/**
 * A card of the fun-skills row: the skill's icon above its name; a tap opens the skill's page.
 */
public class SkillInterestingView extends LinearLayout {

    private final ImageView icon;
    private final TextView name;

    public SkillInterestingView(Context context) {
        this(context, null);
    }

    public SkillInterestingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // dp values become pixels through the screen density, with the cast dropping any fraction;
        // at density 3, 12 dp is 36 px and 64 dp is 192 px.
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        int iconSize = (int) (64 * density);
        addView(icon, new LayoutParams(iconSize, iconSize));
        name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setGravity(Gravity.CENTER);
        addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindSkill(GarvoNor.SkillV2 skill) {
        name.setText(skill.displayName);
        SkillItemView.bindIcon(icon, skill);
        // The action is read from the skill captured here, so the tap follows whichever skill was
        // bound last.
        setOnClickListener(v -> SchemaRouter.handleSchema(getContext(), skill.action));
    }
}
