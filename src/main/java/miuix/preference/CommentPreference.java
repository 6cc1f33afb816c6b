/*
 * Shows a block of comment text whose top and bottom margins depend on card style and on a margin
 * choice set for each preference. The constructor reads the text and the margin choice, and caches
 * the two margin dimensions in pixels. It also replaces the base click, card and touch-animation
 * flags, with each defaulting to off. On each bind it works out card style again from the theme
 * and device mode, picks the margins, sets the row's gravity, and writes the text into the content
 * view.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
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

    public CommentPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, StyleIds.Miuix_Preference_CommentPreference);
    }

    public CommentPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        // This is a starting value before the XML read. getText can still leave the field null
        // when the attribute is missing.
        this.commentText = "";
        this.verticalMarginChoice = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.CommentPreference, defStyleAttr, defStyleRes);
        this.verticalMarginChoice = obtainStyledAttributes.getInt(StyleableIds.CommentPreference_verticalMarginChoice, -1);
        int textIndex = StyleableIds.CommentPreference_android_text;
        // A string resource reference is resolved through getString. Otherwise the literal text,
        // which may carry styling, is kept as a CharSequence.
        int resourceId = obtainStyledAttributes.getResourceId(textIndex, 0);
        if (resourceId != 0) {
            this.commentText = context.getString(resourceId);
        } else {
            this.commentText = obtainStyledAttributes.getText(textIndex);
        }
        // These replace the values BasePreference has just read, using false as the fallback
        // instead of true. So by default a comment row is not clickable, not a card, and has no
        // touch animation.
        setClickable(obtainStyledAttributes.getBoolean(StyleableIds.CommentPreference_clickable, false));
        setCardEnabled(obtainStyledAttributes.getBoolean(StyleableIds.CommentPreference_cardEnable, false));
        setTouchAnimationEnabled(obtainStyledAttributes.getBoolean(StyleableIds.CommentPreference_touchAnimationEnable, false));
        // Both dimensions are converted to whole pixels once, here; computeMargins only chooses
        // between them.
        this.traditionalMarginPx = context.getResources().getDimensionPixelSize(DimenIds.miuix_preference_comment_margin_vertical_traditional);
        this.cardMarginPx = context.getResources().getDimensionPixelSize(DimenIds.miuix_preference_comment_margin_vertical_card);
        obtainStyledAttributes.recycle();
    }

    // Returns the top and bottom margins of the comment text.
    private int[] computeMargins(boolean cardStyle) {
        int bottom;
        int top;
        // The result is {top, bottom}. For -1 both margins are equal, using the card or
        // traditional value as cardStyle selects. For 1 it is card on top and traditional below. Any other
        // value uses traditional for both, and cardStyle is ignored except in the -1 case.
        int choice = this.verticalMarginChoice;
        if (choice == -1) {
            if (cardStyle) {
                top = this.cardMarginPx;
            } else {
                top = this.traditionalMarginPx;
            }
            bottom = top;
        } else if (choice == 1) {
            top = this.cardMarginPx;
            bottom = this.traditionalMarginPx;
        } else {
            top = this.traditionalMarginPx;
            bottom = top;
        }
        return new int[]{top, bottom};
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
        // A layout without the content view gets no margins, no gravity change and no text.
        if (textView != null) {
            // The content view's parent must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            int cardStyleValue;
            try (TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{AttrIds.preferenceCardStyleEnable})) {
                cardStyleValue = obtainStyledAttributes.getInt(0, 1);
            }
            // Card style is worked out at bind time, so a theme or device-mode change shows up on
            // the next bind. For example, value 1 in mode 3 gives card style, while value 1 in
            // mode 1 does not.
            boolean cardStyle = cardStyleValue == 2 || DeviceMode.getMode() > 1 && cardStyleValue == 1;
            int[] computeMargins = computeMargins(cardStyle);
            // With unequal margins the row is pinned to the top. With equal margins it is centered
            // vertically.
            if (linearLayout != null && computeMargins[0] != computeMargins[1]) {
                linearLayout.setGravity(Gravity.TOP);
            } else if (linearLayout != null) {
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            }
            // Horizontal margins are set to zero. For example, choice 1 with card style gives top
            // = card and bottom = traditional, and because these differ the row also gets TOP
            // gravity.
            layoutParams.setMargins(0, computeMargins[0], 0, computeMargins[1]);
            textView.setText(this.commentText);
        }
    }
}
