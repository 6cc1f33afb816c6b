/*
 * Lets dialog builders describe an alert and then build its views in code, with no layout file. A
 * builder fills the public fields of AlertParams, and apply copies them onto a controller.
 * installContent then reads those fields once to build the view tree and place it in the window,
 * so every value must be applied before that call. The only exceptions are the message, which
 * setMessage can change at any time, and dismissOnClick, which is read on each click. Clicks
 * report to the builder's listeners with the dialog as their source, and key events go to the
 * message's scroll view.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds and runs the content of a {@link CommonAlertDialog}: an optional icon and title, the
 * message, a list of items (plain, single or multiple choice) or a custom view, and up to two
 * buttons. A button or plain item click reports to its listener and then dismisses the dialog
 * (unless dismissing on click was switched off).
 */
public class AlertController {
    /**
     * Supplies the views' context and the screen density. dialog is passed to every listener and
     * is the thing dismissed, and window receives the finished layout.
     */
    private final Context context;
    private final DialogInterface dialog;
    private final Window window;

    private CharSequence title;
    private int titleGravity;
    private int iconId;
    private CharSequence message;
    private int messageGravity;
    private int contentMarginBottom;
    private CharSequence[] items;
    private boolean isSingleChoice;
    private boolean isMultiChoice;
    /**
     * -1 means no item starts checked in a single-choice list.
     */
    private int checkedItem = -1;
    private boolean[] checkedItems;
    private DialogInterface.OnClickListener onItemClickListener;
    private DialogInterface.OnMultiChoiceClickListener onCheckboxClickListener;
    private View view;
    private boolean viewSpacingSpecified;
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;
    private CharSequence positiveButtonText;
    private DialogInterface.OnClickListener positiveButtonListener;
    private CharSequence negativeButtonText;
    private DialogInterface.OnClickListener negativeButtonListener;
    private int windowGravity;
    /**
     * -1 means no override. The bottom padding then follows the panel padding.
     */
    private int buttonPanelPaddingBottom = -1;
    /**
     * -1 keeps the 24dp side padding of the message; 0 or more replaces it, with 0 making the
     * message flush with the edges.
     */
    private int contentPadding = -1;
    private boolean noButtonPadding;
    private boolean dimEnabled = true;
    private int windowAnimations;
    private boolean showBorder;
    private boolean dismissOnClick = true;

    /**
     * The five views below stay null until installContent runs. getButton, getView, setMessage,
     * sendDismissMessage and the key handlers all check or return them.
     */
    private LinearLayout root;
    private ScrollView messageScroll;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;

    public AlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    public void installContent() {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 3.0, 24dp becomes 72px, and the casts below truncate
        // any fraction.
        int side = (int) (24 * density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, (int) (20 * density), 0, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // With showBorder set, the white panel gets square corners. Otherwise its corners have a
        // 16dp radius, which shows because the window background is made transparent further down.
        background.setCornerRadius(showBorder ? 0 : 16 * density);
        root.setBackground(background);

        // A null or empty title adds no title view at all, so the message starts right after the
        // 20dp top padding.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // The builder's setIcon is given a Gravity by every caller (Gravity.CENTER), not a drawable: it places the title.
            titleView.setGravity(titleGravity != 0 ? titleGravity : iconId != 0 ? iconId : Gravity.CENTER);
            titleView.setPadding(side, 0, side, (int) (12 * density));
            root.addView(titleView, matchWrap());
        }

        // The message scroll is always built, even with no message, so that a later setMessage has
        // a view to fill. setMessage hides it while the text is empty.
        messageScroll = new ScrollView(context);
        messageView = new TextView(context);
        messageView.setTextColor(0xCC000000);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int messageSide = contentPadding >= 0 ? contentPadding : side;
        messageView.setPadding(messageSide, 0, messageSide, (int) (12 * density));
        if (messageGravity != 0) messageView.setGravity(messageGravity);
        messageScroll.addView(messageView);
        root.addView(messageScroll, matchWrap());
        // Called only after messageView and messageScroll exist, so the stored message is shown
        // and the scroll's visibility matches it.
        setMessage(message);

        if (items != null) {
            // Height 0 with weight 1 makes the list take only the space left over. A long list
            // then scrolls inside the dialog instead of pushing the buttons out of view.
            root.addView(createList(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (view != null) {
            FrameLayout custom = new FrameLayout(context);
            if (viewSpacingSpecified) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException. Detaching it first lets the same view be installed again.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            custom.addView(view);
            LinearLayout.LayoutParams customParams = matchWrap();
            // contentMarginBottom is used only here, so it has no effect unless a custom view is
            // set.
            customParams.bottomMargin = contentMarginBottom;
            root.addView(custom, customParams);
        }

        LinearLayout buttonPanel = new LinearLayout(context);
        buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
        int panelPadding = noButtonPadding ? 0 : (int) (16 * density);
        // Example at density 2.0 with no overrides: 32px on every side. With
        // buttonPanelPaddingBottom set to 0, the bottom padding becomes 0 and the other sides stay
        // 32px.
        int bottom = buttonPanelPaddingBottom >= 0 ? buttonPanelPaddingBottom : panelPadding;
        buttonPanel.setPadding(panelPadding, panelPadding, panelPadding, bottom);
        // The negative button stands first, on the left.
        negativeButton = addButton(buttonPanel, negativeButtonText, negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
        positiveButton = addButton(buttonPanel, positiveButtonText, positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
        // When both button texts are empty, addButton adds nothing and the panel is left out, so
        // no padding shows below the content.
        if (buttonPanel.getChildCount() > 0) {
            root.addView(buttonPanel, matchWrap());
        }

        window.setContentView(root);
        window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        if (windowGravity != 0) {
            window.setGravity(windowGravity);
        }
        // Dimming behind the dialog is left to the window's default and is only switched off when
        // asked.
        if (!dimEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (windowAnimations != 0) {
            window.setWindowAnimations(windowAnimations);
        }
    }

    private LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ListView createList() {
        ListView list = new ListView(context);
        // If both flags are set, multiple choice wins for the row layout, the choice mode and the
        // click handling.
        int layout = isMultiChoice ? android.R.layout.simple_list_item_multiple_choice
                : isSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
        list.setAdapter(new ArrayAdapter<>(context, layout, items));
        if (isMultiChoice) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            if (checkedItems != null) {
                // Stops at the shorter array, so a checkedItems array of the wrong length neither
                // throws nor marks rows that do not exist.
                for (int i = 0; i < checkedItems.length && i < items.length; i++) {
                    list.setItemChecked(i, checkedItems[i]);
                }
            }
            // ListView updates a row's checked state before calling this listener, so
            // isItemChecked already gives the new value. That value is written back into the
            // caller's own checkedItems array. A multiple-choice list never dismisses the dialog
            // on a tap.
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                if (checkedItems != null && position < checkedItems.length) {
                    checkedItems[position] = list.isItemChecked(position);
                }
                if (onCheckboxClickListener != null) {
                    onCheckboxClickListener.onClick(dialog, position, list.isItemChecked(position));
                }
            });
        } else {
            if (isSingleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // An index past the end of the items is not checked here. The default of -1 leaves
                // every row unchecked.
                if (checkedItem >= 0) list.setItemChecked(checkedItem, true);
            }
            list.setOnItemClickListener((parent, itemView, position, id) -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(dialog, position);
                }
                // A single-choice list stays open so that the choice can be confirmed.
                if (!isSingleChoice && dismissOnClick) {
                    dialog.dismiss();
                }
            });
        }
        return list;
    }

    /**
     * Returns null and adds nothing when the text is null or empty. getButton then returns null
     * for that button.
     */
    private TextView addButton(LinearLayout panel, CharSequence text, DialogInterface.OnClickListener listener, int which) {
        if (TextUtils.isEmpty(text)) return null;
        float density = context.getResources().getDisplayMetrics().density;
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(which == DialogInterface.BUTTON_POSITIVE ? Color.WHITE : Color.BLACK);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(which == DialogInterface.BUTTON_POSITIVE ? 0xFF3482FF : 0xFFF0F0F0);
        shape.setCornerRadius(24 * density);
        button.setBackground(shape);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            if (dismissOnClick) {
                dialog.dismiss();
            }
        });
        // Width 0 with weight 1 lets the buttons share the panel width equally. Each button is
        // 48dp tall.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1f);
        // Only a button that is not first gets the 12dp start margin. With both texts set, the
        // negative button has none and the positive button gets the gap.
        if (panel.getChildCount() > 0) lp.setMarginStart((int) (12 * density));
        panel.addView(button, lp);
        return button;
    }

    /**
     * Returns null before installContent, for a button that had no text, and for any which other
     * than positive or negative.
     */
    public TextView getButton(int which) {
        return which == DialogInterface.BUTTON_POSITIVE ? positiveButton
                : which == DialogInterface.BUTTON_NEGATIVE ? negativeButton : null;
    }

    public View getView() {
        return root;
    }

    /**
     * Before installContent this only stores the text for installContent to use. Afterwards it
     * also updates the view and hides the scroll when the text is empty.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageScroll.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Takes effect only if called before installContent, which is the only place view and the
     * spacing are read.
     */
    public void setViewPadding(View view, int left, int top, int right, int bottom) {
        this.view = view;
        this.viewSpacingSpecified = true;
        this.viewSpacingLeft = left;
        this.viewSpacingTop = top;
        this.viewSpacingRight = right;
        this.viewSpacingBottom = bottom;
    }

    /**
     * Read only by installContent, so it has to be set before the content is installed.
     */
    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /**
     * Read at each button or plain-item click, so a change applies to the next click even after
     * the dialog is shown.
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    /**
     * After installContent, the dismissal is posted to the root view's message queue, so it runs
     * after the event now being handled. Before that, the dialog is dismissed at once.
     */
    public void sendDismissMessage() {
        if (root != null) {
            root.post(dialog::dismiss);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Passes keys such as arrows and page keys to the message scroll so that a long message can
     * scroll. Returns false before installContent or when the scroll does not consume the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return messageScroll != null && messageScroll.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return messageScroll != null && messageScroll.executeKeyEvent(event);
    }

    /**
     * What a {@link CommonAlertDialog.Builder} collects; {@link #apply} hands it to the controller
     * of a new dialog.
     */
    public static class AlertParams {
        public final Context mContext;
        public CharSequence mTitle;
        public int mTitleGravity;
        public int mIconId;
        public CharSequence mMessage;
        public int mMessageGravity;
        public int mContentMarginBottom;
        public CharSequence[] mItems;
        public boolean mIsSingleChoice;
        public boolean mIsMultiChoice;
        public int mCheckedItem = -1;
        public boolean[] mCheckedItems;
        public DialogInterface.OnClickListener mOnItemClickListener;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public View mView;
        public boolean mViewSpacingSpecified;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /**
         * apply copies neither mCancelable nor the cancel, key and dismiss listeners onto the
         * controller. The builders set those on the dialog themselves.
         */
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CommonAlertDialog.DismissListener mDismissListener;
        public int mWindowGravity;
        public int mButtonPanelPaddingBottom = -1;
        public int mContentPadding = -1;
        public boolean mNoButtonPadding;
        public boolean mDimEnabled = true;
        public int mWindowAnimations;

        public AlertParams(Context context) {
            this.mContext = context;
        }

        /**
         * Copies references only. The items and checkedItems arrays are shared with the caller, so
         * taps on a multiple-choice list change the caller's array. Must run before
         * installContent.
         */
        public void apply(AlertController controller) {
            controller.title = mTitle;
            controller.titleGravity = mTitleGravity;
            controller.iconId = mIconId;
            controller.message = mMessage;
            controller.messageGravity = mMessageGravity;
            controller.contentMarginBottom = mContentMarginBottom;
            controller.items = mItems;
            controller.isSingleChoice = mIsSingleChoice;
            controller.isMultiChoice = mIsMultiChoice;
            controller.checkedItem = mCheckedItem;
            controller.checkedItems = mCheckedItems;
            controller.onItemClickListener = mOnItemClickListener;
            controller.onCheckboxClickListener = mOnCheckboxClickListener;
            controller.view = mView;
            controller.viewSpacingSpecified = mViewSpacingSpecified;
            controller.viewSpacingLeft = mViewSpacingLeft;
            controller.viewSpacingTop = mViewSpacingTop;
            controller.viewSpacingRight = mViewSpacingRight;
            controller.viewSpacingBottom = mViewSpacingBottom;
            controller.positiveButtonText = mPositiveButtonText;
            controller.positiveButtonListener = mPositiveButtonListener;
            controller.negativeButtonText = mNegativeButtonText;
            controller.negativeButtonListener = mNegativeButtonListener;
            controller.windowGravity = mWindowGravity;
            controller.buttonPanelPaddingBottom = mButtonPanelPaddingBottom;
            controller.noButtonPadding = mNoButtonPadding;
            controller.contentPadding = mContentPadding;
            controller.dimEnabled = mDimEnabled;
            controller.windowAnimations = mWindowAnimations;
        }
    }
}
