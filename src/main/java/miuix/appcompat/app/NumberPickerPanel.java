/*
 * A collapsible panel: a header row shows a title and the current number, and tapping the header
 * or the value shows or hides a NumberPicker below it. Every picker change rewrites the header
 * value text and calls the value listener at once. It also schedules a confirm callback that fires
 * only after changes stop for 300 ms. Range, default value, unit, label and title come from XML
 * attributes or setters. A posted pass splits the header width between title and value, two thirds
 * to one third.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;

import java.util.Locale;

import resources.PlaylistRequestMapper;
import resources.ResourceLayouts;
import app.resources3.ViewIds;

import miuix.pickerwidget.widget.NumberPicker;

public class NumberPickerPanel extends LinearLayout {
    private TextView headerTitle;
    private TextView headerValue;
    private View headerRoot;
    private LinearLayout pickerContainer;
    private NumberPicker numberPicker;
    private String unitText;
    private String pickerLabel;
    /**
     * When true, updateHeaderText leaves the value text alone, so text set through setHeaderText
     * is kept; it is only read from the XML attribute.
     */
    private boolean customHeaderTextEnabled;
    /**
     * Mirrors whether the picker container is visible and the value view selected; toggleExpanded,
     * collapse and setExpanded keep the three in step.
     */
    private boolean expanded = false;

    private OnValueChangedListener onValueChangedListener;
    private OnValueConfirmedListener onValueConfirmedListener;
    private OnExpandStateChangedListener onExpandStateChangedListener;
    /**
     * The confirm runnable currently posted on the picker, kept so that a newer change can remove
     * it before posting its own.
     */
    private Runnable pendingConfirm;

    public NumberPickerPanel(Context context) {
        this(context, null);
    }

    public NumberPickerPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView inflates and finds the child views that bindListeners and
     * applyAttributes dereference. The final updateHeaderText fills the value text even when attrs
     * is null and applyAttributes returns early.
     */
    public NumberPickerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView(context);
        bindListeners();
        applyAttributes(context, attrs);
        updateHeaderText();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                ResourceLayouts.miuix_appcompat_number_picker_panel_layout, this, true);

        headerRoot = findViewById(ViewIds.header_root);
        headerTitle = (TextView) findViewById(ViewIds.header_title);
        headerValue = (TextView) findViewById(ViewIds.header_value);
        pickerContainer = (LinearLayout) findViewById(ViewIds.picker_container);
        numberPicker = (NumberPicker) findViewById(ViewIds.number_picker);

        // The range 1 to 10 applies when no attributes are given; applyAttributes falls back to
        // the same bounds when attributes exist but omit them.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(10);
        // The panel starts collapsed, matching expanded being false.
        pickerContainer.setVisibility(GONE);

        // 在 layout pass 完成后计算 header 各元素的最大宽度：
        // title 宽度 = 总可用宽度 * 2 / 3，value 宽度 = 总可用宽度 / 3。
        headerRoot.post(this::updateHeaderWidths);
    }

    private void bindListeners() {
        // Both the whole header and the value view toggle, because a clickable value view takes
        // its own taps instead of passing them to the header.
        headerRoot.setOnClickListener(v -> toggleExpanded());
        headerValue.setOnClickListener(v -> toggleExpanded());

        // Debounced confirm: each change cancels the pending runnable and posts a new one 300 ms
        // later. Example: changes at 0, 100 and 250 ms leave only the one posted at 250 ms, which
        // runs at 550 ms.
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateHeaderText();
            if (onValueChangedListener != null) {
                onValueChangedListener.onValueChanged(this, newVal);
            }

            if (onValueConfirmedListener != null) {
                if (pendingConfirm != null) {
                    // Removed from the same view it was posted on, since removeCallbacks only
                    // finds runnables in that view's queue.
                    numberPicker.removeCallbacks(pendingConfirm);
                }
                pendingConfirm = () -> {
                    // Checked again because the listener may be cleared during the 300 ms wait;
                    // the picker's value is read when the runnable runs, not taken from newVal.
                    if (onValueConfirmedListener != null) {
                        onValueConfirmedListener.onValueConfirmed(this, numberPicker.getValue());
                    }
                };
                numberPicker.postDelayed(pendingConfirm, 300);
            }
        });
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, PlaylistRequestMapper.NumberPickerPanel);
        try {
            String title = ta.getString(PlaylistRequestMapper.NumberPickerPanel_nppTitleText);
            if (!TextUtils.isEmpty(title)) {
                headerTitle.setText(title);
            }

            unitText = ta.getString(PlaylistRequestMapper.NumberPickerPanel_nppUnitText);
            pickerLabel = ta.getString(PlaylistRequestMapper.NumberPickerPanel_nppPickerLabel);
            customHeaderTextEnabled = ta.getBoolean(PlaylistRequestMapper.NumberPickerPanel_customHeaderTextEnabled, false);

            if (!TextUtils.isEmpty(pickerLabel)) {
                numberPicker.setLabel(pickerLabel);
            }

            // Missing attributes fall back to 1 and 10, and the default value falls back to min,
            // so a panel with only a range set starts at its lowest value.
            int min = ta.getInt(PlaylistRequestMapper.NumberPickerPanel_nppMinValue, 1);
            int max = ta.getInt(PlaylistRequestMapper.NumberPickerPanel_nppMaxValue, 10);
            int defaultValue = ta.getInt(PlaylistRequestMapper.NumberPickerPanel_nppDefaultValue, min);

            // Min and max are applied before the value, so the value is set against the new range.
            numberPicker.setMinValue(min);
            numberPicker.setMaxValue(max);
            numberPicker.setValue(defaultValue);
            updateHeaderText();
        } finally {
            // Recycled in finally, so the typed array is released even if a lookup throws.
            ta.recycle();
        }
    }

    /**
     * The user-driven toggle; of the three expand paths, only this one notifies the expand
     * listener.
     */
    private void toggleExpanded() {
        expanded = !expanded;
        pickerContainer.setVisibility(expanded ? VISIBLE : GONE);
        headerValue.setSelected(expanded);

        if (onExpandStateChangedListener != null) {
            onExpandStateChangedListener.onExpandStateChanged(expanded);
        }
    }

    // 在 post 中根据 header 实际可用宽度为 title 和 value 分别设置 maxWidth，
    // title 占 2/3，value 占 1/3；可用宽度不大于 0 时不做限制。
    private void updateHeaderWidths() {
        // Clearing the caps first lets the next layout size the header without the old limits; the
        // widths are then read in a post that runs after this call returns.
        headerTitle.setMaxWidth(Integer.MAX_VALUE);
        headerValue.setMaxWidth(Integer.MAX_VALUE);

        headerRoot.post(() -> {
            // Example: width 300, padding 16 on each side and 4 px margins on each side of both
            // views leave 300 - 32 - 16 = 252, so the title gets 168 and the value 84.
            int contentWidth = headerRoot.getWidth()
                    - headerRoot.getPaddingStart()
                    - headerRoot.getPaddingEnd();

            ViewGroup.MarginLayoutParams titleParams =
                    (ViewGroup.MarginLayoutParams) headerTitle.getLayoutParams();
            ViewGroup.MarginLayoutParams valueParams =
                    (ViewGroup.MarginLayoutParams) headerValue.getLayoutParams();

            contentWidth -= MarginLayoutParamsCompat.getMarginStart(titleParams)
                    + MarginLayoutParamsCompat.getMarginEnd(titleParams)
                    + MarginLayoutParamsCompat.getMarginStart(valueParams)
                    + MarginLayoutParamsCompat.getMarginEnd(valueParams);

            // Zero or less means the header has no width yet or its margins fill it; the caps then
            // stay at Integer.MAX_VALUE.
            if (contentWidth <= 0) {
                return;
            }

            // Integer division can leave one or two pixels unassigned; 100 gives 66 and 33.
            headerTitle.setMaxWidth(contentWidth * 2 / 3);
            headerValue.setMaxWidth(contentWidth / 3);
        });
    }

    private void updateHeaderText() {
        if (customHeaderTextEnabled) {
            return;
        }

        // Example: value 5 with unit "kg" shows "5kg", with no unit "5"; Locale.ROOT keeps the
        // digits ASCII whatever the device locale.
        int value = numberPicker.getValue();
        if (!TextUtils.isEmpty(unitText)) {
            headerValue.setText(String.format(Locale.ROOT, "%d%s", value, unitText));
        } else {
            headerValue.setText(String.valueOf(value));
        }
    }

    public int getValue() {
        return numberPicker.getValue();
    }

    /**
     * Hides the picker without calling the expand listener.
     */
    public void collapse() {
        expanded = false;
        headerValue.setSelected(false);
        pickerContainer.setVisibility(GONE);
    }

    /**
     * 程序化展开面板；expanded 为 false 时不做任何处理。
     * 不会回调 onExpandStateChangedListener，因此不使用 toggleExpanded。
     *
     * @param expanded true 表示展开
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            this.expanded = true;
            pickerContainer.setVisibility(VISIBLE);
            headerValue.setSelected(true);
        }
    }

    // 配置变化时重新计算 header 各元素的最大宽度，和初始化的逻辑相同
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateHeaderWidths();
    }

    /**
     * Text set here is replaced by the next picker change or value, range or unit setter unless
     * customHeaderTextEnabled was set in XML.
     */
    public void setHeaderText(String text) {
        if (headerValue != null) {
            headerValue.setText(text);
        }
    }


    /**
     * The header is refreshed from the value the picker reports after the new bound.
     */
    public void setMaxValue(int maxValue) {
        numberPicker.setMaxValue(maxValue);
        updateHeaderText();
    }

    public void setMinValue(int minValue) {
        numberPicker.setMinValue(minValue);
        updateHeaderText();
    }

    public void setOnExpandStateChangedListener(OnExpandStateChangedListener listener) {
        this.onExpandStateChangedListener = listener;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.onValueChangedListener = listener;
    }

    public void setOnValueConfirmedListener(OnValueConfirmedListener listener) {
        this.onValueConfirmedListener = listener;
    }

    /**
     * Unlike the XML path, an empty or null label is also passed to the picker.
     */
    public void setPickerLabel(String label) {
        this.pickerLabel = label;
        numberPicker.setLabel(label);
    }

    public void setTitleText(String title) {
        headerTitle.setText(title);
    }

    /**
     * A null or empty unit makes the header show the bare number.
     */
    public void setUnitText(String unitText) {
        this.unitText = unitText;
        updateHeaderText();
    }

    public void setValue(int value) {
        numberPicker.setValue(value);
        updateHeaderText();
    }

    public interface OnExpandStateChangedListener {
        void onExpandStateChanged(boolean expanded);
    }

    public interface OnValueChangedListener {
        void onValueChanged(NumberPickerPanel panel, int value);
    }

    /**
     * Called once per burst of picker changes, 300 ms after the last one, with the picker's value
     * at that time.
     */
    public interface OnValueConfirmedListener {
        void onValueConfirmed(NumberPickerPanel panel, int value);
    }
}
