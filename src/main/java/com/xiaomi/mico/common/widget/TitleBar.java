/*
 * Inflates its layout into itself, binds the child views, applies the XML attributes and only then
 * wires the clicks, and each click reads an action field that the chained setters may fill later.
 * The left icon always goes to onBackClicked; the left button runs its own action or, without one,
 * the same back path; the right button and right icon each run their own action and do nothing
 * while it is null. Many setters are aliases: every back-style setter writes backAction, every
 * right-button one writes rightButtonAction and every right-icon one writes rightIconAction, so
 * within a group the last call wins.
 */
package com.xiaomi.mico.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xiaomi.mico.R;

import butterknife.ButterKnife;

/**
 * The page title bar: a back icon or text button on the left, a centred title, a text button and
 * an icon on the right, and an optional divider below. Clicking the back icon runs the back
 * listener that was set, or finishes the hosting activity when none was. Setters return the bar
 * so that calls can be chained.
 */
public class TitleBar extends FrameLayout {

    TextView tvTitle;
    ImageView leftIcon;
    ImageView rightIcon;
    TextView leftButton;
    TextView rightButton;
    View divider;
    FrameLayout titleBarView;

    private Runnable backAction;
    private Runnable leftButtonAction;
    private Runnable rightButtonAction;
    private Runnable rightIconAction;
    private OnTitleDoubleClickListener titleDoubleClickListener;

    public interface OnBackListener { void onBack(); }
    public interface OnBackClickListener { void onBackClick(); }
    public interface OnLeftIconClickListener { void onLeftIconClick(); }
    public interface OnLeftClickListener { void onLeftClick(); }
    public interface OnLeftButtonClickListener { void onClick(); }
    public interface OnRightButtonClickListener { void onRightButtonClick(); }
    public interface OnRightClickListener { void onRightClick(); }
    public interface OnRightListener { void onRightClick(); }
    public interface OnRightIconClickListener { void onRightIconClick(); }
    public interface OnConfirmListener { void onConfirm(); }
    public interface OnActionClickListener { void onActionClick(); }
    public interface OnTitleDoubleClickListener { void onDoubleClick(); }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the layout's views are added under this frame; they must exist
        // before the binding, attribute reading and listener wiring below.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        ButterKnife.bind(this);
        readAttributes(context, attrs);
        leftIcon.setOnClickListener(v -> onBackClicked());
        // Without a left-button action the left button takes the same back path as the icon, so a
        // text button on the left still goes back by default.
        leftButton.setOnClickListener(v -> run(leftButtonAction != null ? leftButtonAction : this::onBackClicked));
        rightButton.setOnClickListener(v -> run(rightButtonAction));
        rightIcon.setOnClickListener(v -> run(rightIconAction));
        // The detector acts only on a double tap, and returning true marks that tap as handled.
        GestureDetector doubleTap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (titleDoubleClickListener != null) {
                    titleDoubleClickListener.onDoubleClick();
                }
                return true;
            }
        });
        // With no double-click listener this returns false, so the title's own touch handling runs
        // as usual; with one, the detector sees every event and its result decides whether the
        // event is consumed.
        tvTitle.setOnTouchListener((v, event) -> titleDoubleClickListener != null && doubleTap.onTouchEvent(event));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        try {
            // A missing or non-positive height keeps the layout's own height; -1 only marks the
            // attribute as unset.
            int height = a.getDimensionPixelSize(R.styleable.TitleBar_tb_bar_height, -1);
            if (height > 0) {
                titleBarView.getLayoutParams().height = height;
            }
            if (a.hasValue(R.styleable.TitleBar_tb_bg)) {
                titleBarView.setBackground(a.getDrawable(R.styleable.TitleBar_tb_bg));
            }
            // Without tb_left_icon the back icon is the default drawable named here; tb_has_back
            // defaults to shown and tb_has_divider to hidden.
            int leftIconRes = a.getResourceId(R.styleable.TitleBar_tb_left_icon, R.drawable.miuix_action_icon_back_light);
            leftIcon.setImageResource(leftIconRes);
            leftIcon.setVisibility(a.getBoolean(R.styleable.TitleBar_tb_has_back, true) ? VISIBLE : GONE);
            divider.setVisibility(a.getBoolean(R.styleable.TitleBar_tb_has_divider, false) ? VISIBLE : GONE);
            CharSequence leftText = a.getText(R.styleable.TitleBar_tb_left_button_text);
            // Left text replaces the icon: the text button is shown and the back icon hidden even
            // when tb_has_back is true.
            if (leftText != null) {
                leftButton.setText(leftText);
                leftButton.setVisibility(VISIBLE);
                leftIcon.setVisibility(GONE);
            }
            if (a.hasValue(R.styleable.TitleBar_tb_left_button_text_color)) {
                leftButton.setTextColor(a.getColorStateList(R.styleable.TitleBar_tb_left_button_text_color));
            }
            CharSequence rightText = a.getText(R.styleable.TitleBar_tb_right_button_text);
            if (rightText != null) {
                rightButton.setText(rightText);
            }
            // Visibility comes only from tb_show_right_button, which defaults to hidden, so right
            // text alone does not show the button; setRightText does.
            rightButton.setVisibility(a.getBoolean(R.styleable.TitleBar_tb_show_right_button, false) ? VISIBLE : GONE);
            if (a.hasValue(R.styleable.TitleBar_tb_right_button_text_color)) {
                rightButton.setTextColor(a.getColorStateList(R.styleable.TitleBar_tb_right_button_text_color));
            }
            // Always written, so an unset attribute sets the end margin to 0 and overrides any
            // margin from the layout.
            int rightMargin = a.getDimensionPixelSize(R.styleable.TitleBar_tb_right_button_text_margin_right_icon, 0);
            ((MarginLayoutParams) rightButton.getLayoutParams()).setMarginEnd(rightMargin);
            int rightIconRes = a.getResourceId(R.styleable.TitleBar_tb_right_icon, 0);
            // 0 means no icon was given, and the right icon then keeps the layout's visibility.
            if (rightIconRes != 0) {
                rightIcon.setImageResource(rightIconRes);
                rightIcon.setVisibility(VISIBLE);
            }
            CharSequence title = a.getText(R.styleable.TitleBar_tb_title);
            if (title != null) {
                tvTitle.setText(title);
            }
            if (a.hasValue(R.styleable.TitleBar_tb_title_color)) {
                tvTitle.setTextColor(a.getColorStateList(R.styleable.TitleBar_tb_title_color));
            }
            // Read in pixels and applied in pixels, so the size is not scaled by the density a
            // second time.
            int titleSize = a.getDimensionPixelSize(R.styleable.TitleBar_tb_title_size, -1);
            if (titleSize > 0) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
        } finally {
            // Recycled in finally, so a failing lookup still hands the array back.
            a.recycle();
        }
    }

    /**
     * A null action is ignored, so clicking a control with no action set does nothing.
     */
    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /**
     * A set back action replaces finishing entirely; without one, only a context that is itself an
     * Activity is finished, and a bar in any other context does nothing.
     */
    private void onBackClicked() {
        if (backAction != null) {
            backAction.run();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Shared by every back-style setter; passing null restores the default of finishing the
     * activity.
     */
    private TitleBar onBack(Runnable action) {
        backAction = action;
        return this;
    }

    /**
     * Each listener becomes a Runnable through a method reference; a null listener clears the
     * action instead of wrapping null.
     */
    public TitleBar setOnBackListener(OnBackListener listener) { return onBack(listener == null ? null : listener::onBack); }
    public TitleBar setOnBackClickListener(OnBackClickListener listener) { return onBack(listener == null ? null : listener::onBackClick); }
    public TitleBar setOnBackPressedListener(OnBackListener listener) { return setOnBackListener(listener); }
    public TitleBar setOnBackPressListener(OnBackListener listener) { return setOnBackListener(listener); }
    public TitleBar setBackListener(OnBackListener listener) { return setOnBackListener(listener); }
    public TitleBar setBackAction(OnBackListener listener) { return setOnBackListener(listener); }
    public TitleBar setOnBackClick(OnBackListener listener) { return setOnBackListener(listener); }
    public TitleBar setOnLeftIconClickListener(OnLeftIconClickListener listener) { return onBack(listener == null ? null : listener::onLeftIconClick); }
    public TitleBar setLeftIconClickListener(OnLeftIconClickListener listener) { return setOnLeftIconClickListener(listener); }
    public TitleBar setOnLeftClickListener(OnLeftClickListener listener) { return onBack(listener == null ? null : listener::onLeftClick); }
    public TitleBar setLeftClickListener(OnLeftClickListener listener) { return setOnLeftClickListener(listener); }

    /**
     * Affects only the left text button; a null listener makes it take the back path again.
     */
    public TitleBar setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        leftButtonAction = listener == null ? null : listener::onClick;
        return this;
    }

    public TitleBar setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        rightButtonAction = listener == null ? null : listener::onRightButtonClick;
        return this;
    }

    public TitleBar setOnRightClickListener(OnRightClickListener listener) {
        rightButtonAction = listener == null ? null : listener::onRightClick;
        return this;
    }

    public TitleBar setRightClickListener(OnRightClickListener listener) { return setOnRightClickListener(listener); }
    public TitleBar setOnRightClick(OnRightClickListener listener) { return setOnRightClickListener(listener); }

    public TitleBar setOnRightListener(OnRightListener listener) {
        rightButtonAction = listener == null ? null : listener::onRightClick;
        return this;
    }

    /**
     * Writes the same right-button action as the right-click setters, so it replaces whichever of
     * them was set before.
     */
    public TitleBar setOnConfirmListener(OnConfirmListener listener) {
        rightButtonAction = listener == null ? null : listener::onConfirm;
        return this;
    }

    public TitleBar setOnRightIconClickListener(OnRightIconClickListener listener) {
        rightIconAction = listener == null ? null : listener::onRightIconClick;
        return this;
    }

    public TitleBar setOnMenuClickListener(OnRightIconClickListener listener) { return setOnRightIconClickListener(listener); }

    public TitleBar setOnActionClickListener(OnActionClickListener listener) {
        rightIconAction = listener == null ? null : listener::onActionClick;
        return this;
    }

    /**
     * Stored as given; the title's touch listener checks it on each event, so setting null turns
     * double-tap detection off.
     */
    public TitleBar setOnTitleDoubleClickListener(OnTitleDoubleClickListener listener) {
        titleDoubleClickListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleBar setTitle(int titleRes) {
        tvTitle.setText(titleRes);
        return this;
    }

    public TitleBar setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
        return this;
    }

    /** Puts this icon before the left button's text. */
    public TitleBar setLeftButtonIcon(int iconRes) {
        // A relative start drawable, so in right-to-left layouts the icon sits on the right of the
        // text.
        leftButton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    /** Shows the right button with this text. */
    public TitleBar setRightText(CharSequence text) {
        rightButton.setText(text);
        show(rightButton, true);
        return this;
    }

    public TextView getTitleView() { return tvTitle; }
    public ImageView getLeftIcon() { return leftIcon; }
    public ImageView getRightIcon() { return rightIcon; }
    public TextView getLeftButton() { return leftButton; }
    public TextView getRightButton() { return rightButton; }
    public View getDivider() { return divider; }

    /** Shows the right icon with this image; its clicks go to the OnActionClickListener. */
    public TitleBar addActionItem(int iconRes) {
        rightIcon.setImageResource(iconRes);
        show(rightIcon, true);
        return this;
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftIconVisible(boolean visible) { show(leftIcon, visible); }
    public void showLeftIcon(boolean visible) { show(leftIcon, visible); }

    /** A locked title bar (a forced upgrade) takes no back tap; it is dimmed. */
    public void setNavigationEnabled(boolean enabled) {
        // Only the icon is disabled; the left button, when shown, still reaches the back path.
        // Disabled, the icon is drawn at 40% opacity.
        leftIcon.setEnabled(enabled);
        leftIcon.setAlpha(enabled ? 1f : 0.4f);
    }
    public void setBackVisible(boolean visible) { show(leftIcon, visible); }
    public void showBackIcon() { show(leftIcon, true); }
    public void setLeftButtonVisible(boolean visible) { show(leftButton, visible); }
    public void setRightButtonVisible(boolean visible) { show(rightButton, visible); }
    public void setSaveButtonVisible(boolean visible) { show(rightButton, visible); }
    public void setEditButtonVisible(boolean visible) { show(rightButton, visible); }
    public void setRightVisible(boolean visible) { show(rightButton, visible); }
    public void setRightIconVisible(boolean visible) { show(rightIcon, visible); }
    public void setTitleVisible(boolean visible) { show(tvTitle, visible); }

    /** Shows the right icon with the given drawable. */
    public void setRightIcon(int drawableRes) {
        rightIcon.setImageResource(drawableRes);
        show(rightIcon, true);
    }

    /**
     * The size is taken in sp, as setTextSize without a unit expects.
     */
    public void setRightButtonTextSize(float sizeSp) { rightButton.setTextSize(sizeSp); }
    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setRightTextColor(int colorRes) { rightButton.setTextColor(getResources().getColor(colorRes)); }

    /** The left icon's touch box and the icon's size inside it, in pixels. */
    public void setLeftIconBox(int box, int iconSize) {
        // Equal padding on every side centres the icon; a 48 px box with a 24 px icon gives 12 px
        // of padding. Only the width is set, the height follows the layout.
        setBox(leftIcon, box, (box - iconSize) / 2);
    }

    /** The right button's touch box (width) and its icon size, in pixels. */
    public void setRightButtonBox(int box, int iconSize) {
        // Sets the button's width to the box and clears its padding to 0 on every side.
        setBox(rightButton, box, 0);
    }

    /**
     * Without layout params only the padding is applied.
     */
    private static void setBox(View view, int box, int padding) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = box;
            view.setLayoutParams(params);
        }
        view.setPadding(padding, padding, padding, padding);
    }
    public void setRightButtonTypeface(Typeface typeface) { rightButton.setTypeface(typeface); }

    /** The right button's end margin, in pixels. */
    public void setRightButtonMarginRight(int margin) {
        ViewGroup.LayoutParams params = rightButton.getLayoutParams();
        // Only margin-capable params take the margin; any other params are left as they are.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMarginEnd(margin);
            rightButton.setLayoutParams(params);
        }
    }

    /** A small red dot after the right button's text, telling of something new behind it. */
    public void showRedDot(boolean show) {
        GradientDrawable dot = null;
        if (show) {
            // 6 dp rounded to whole pixels; at density 2.75 that is 16.5, rounded to 17 px.
            int size = Math.round(6 * getResources().getDisplayMetrics().density);
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
        }
        // Passing null removes the dot; this call also clears any other compound drawable of the
        // right button.
        rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dot, null);
    }

    public void setTitleTextColorBlack() {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.title_bar_text_black));
    }

    /** The main pages' title: bold, at the default title size. */
    public void setTitleViewMainStyle() {
        // Only the typeface changes; the size and colour stay as they were.
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Pads the back icon so that it keeps its size inside the square touch area. */
    public void setLeftIconWithPadding() {
        // The padding comes from a dimension, and FIT_CENTER scales the image down inside it,
        // keeping its proportions.
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_icon_padding);
        leftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftIcon.setPadding(padding, padding, padding, padding);
    }

    /** Shows the given drawable as the back icon, padded as above. */
    public void setLeftIconWithPadding(int drawableRes) {
        leftIcon.setImageResource(drawableRes);
        setLeftIconWithPadding();
        // Also shows the icon, which tb_has_back or left text may have hidden.
        show(leftIcon, true);
    }

    /** Pads the back icon by the given number of dp on every side. */
    public void setLeftIconWithPadding(float paddingDp) {
        // Rounded to whole pixels, so 10 dp at density 3 gives 30 px.
        int padding = Math.round(paddingDp * getResources().getDisplayMetrics().density);
        leftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        leftIcon.setPadding(padding, padding, padding, padding);
    }
}
