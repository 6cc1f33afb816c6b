package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import app.window.DeviceMode;

public class CommentPreference extends BasePreference {
    private CharSequence  commentText;
    private int cardMarginPx;
    private int traditionalMarginPx;
    private int verticalMarginChoice;

    public CommentPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AttrIds.commentPreferenceStyle);
    }

    public CommentPreference(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet, i, StyleIds.Miuix_Preference_CommentPreference);
    }

    public CommentPreference(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        // getText returns null when android:text is absent, so commentText can still end up null.
        // setText then shows nothing.
        this.commentText = "";
        this.verticalMarginChoice = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.CommentPreference, i, i2);
        this.verticalMarginChoice = obtainStyledAttributes.getInt(StyleableIds.CommentPreference_verticalMarginChoice, -1);
        int i3 = StyleableIds.CommentPreference_android_text;
        // A string resource reference takes precedence over a literal text value.
        int resourceId = obtainStyledAttributes.getResourceId(i3, 0);
        if (resourceId != 0) {
            this.commentText = context.getString(resourceId);
        } else {
            this.commentText = obtainStyledAttributes.getText(i3);
        }
        setClickable(obtainStyledAttributes.getBoolean(StyleableIds.CommentPreference_clickable, false));
        setCardEnabled(obtainStyledAttributes.getBoolean(StyleableIds.CommentPreference_cardEnable, false));
        setTouchAnimationEnabled(obtainStyledAttributes.getBoolean(StyleableIds.CommentPreference_touchAnimationEnable, false));
        this.traditionalMarginPx = context.getResources().getDimensionPixelSize(DimenIds.miuix_preference_comment_margin_vertical_traditional);
        this.cardMarginPx = context.getResources().getDimensionPixelSize(DimenIds.miuix_preference_comment_margin_vertical_card);
        obtainStyledAttributes.recycle();
    }

    // Returns the top and bottom margins of the comment text.
    private int[] computeMargins(boolean z) {
        int i;
        int i2;
        // The result is {top, bottom}. For -1 both margins are equal, using the card or
        // traditional value as z selects. For 1 it is card on top and traditional below. Any other
        // value uses traditional for both, and z is ignored except in the -1 case.
        int i3 = this.verticalMarginChoice;
        if (i3 == -1) {
            if (z) {
                i2 = this.cardMarginPx;
            } else {
                i2 = this.traditionalMarginPx;
            }
            i = i2;
        } else if (i3 == 1) {
            i2 = this.cardMarginPx;
            i = this.traditionalMarginPx;
        } else {
            i2 = this.traditionalMarginPx;
            i = i2;
        }
        return new int[]{i2, i};
    }

    @Override // miuix.preference.BasePreference, androidx.preference.Preference
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(ViewIds.content);
        LinearLayout linearLayout;
        if (view instanceof LinearLayout) {
            linearLayout = (LinearLayout) view;
        } else {
            linearLayout = null;
        }
        if (textView != null) {
            // The content view's parent must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            int i;
            try (TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{AttrIds.preferenceCardStyleEnable})) {
                i = obtainStyledAttributes.getInt(0, 1);
            }
            // The card rule is re-read from the theme on every bind rather than taken from
            // isCardEnabled, so setCardEnabled does not change these margins.
            boolean z = i == 2 || DeviceMode.getMode() > 1 && i == 1;
            int[] computeMargins = computeMargins(z);
            // With unequal margins the row is pinned to the top (48 is Gravity.TOP). With equal
            // margins it is centered vertically (16 is Gravity.CENTER_VERTICAL).
            if (linearLayout != null && computeMargins[0] != computeMargins[1]) {
                linearLayout.setGravity(48);
            } else if (linearLayout != null) {
                linearLayout.setGravity(16);
            }
            layoutParams.setMargins(0, computeMargins[0], 0, computeMargins[1]);
            textView.setText(this.commentText);
        }
    }
}
