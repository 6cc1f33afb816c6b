/*
 * A search bar widget with a text editor, a clear button, a search trigger and a back button,
 * whose requests go to one SearchListener. The child views are bound in onFinishInflate, and the
 * text watcher and IME action listener are installed in onAttachedToWindow, so inflation must
 * finish before the bar is attached. A search can start from the keyboard's search action, a
 * trigger click or setTextAndSearch, and each path ends in onSearch. Emptying the editor hides the
 * clear button and reports onTextCleared, and the back button reports onBack.
 */
package com.xiaomi.mico.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.util.ToastUtil;

public class SearchBarV2 extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in onFinishInflate, and null before that call.
     */
    @BindView(R.id.search_bar_editor)
    EditText mEditor;
    @BindView(R.id.search_bar_clear)
    ImageView mClear;
    @BindView(R.id.tv_search_trigger)
    TextView tvSearchTrigger;
    @BindView(R.id.search_bar_back)
    ImageView searchBarBack;

    /**
     * Read only in onAttachedToWindow, so a change has effect only if it is made before the bar is
     * attached.
     */
    private boolean autoFocusEnabled = true;
    private boolean hintSearchEnabled = false; //未输入内容且hint有内容，点击"搜索"按钮  搜索 hint
    /**
     * May be null, so every callback is checked before it is called.
     */
    private SearchListener listener;
    /**
     * Kept so that a later attach can remove the previous watcher before adding a new one;
     * otherwise callbacks would fire twice.
     */
    private TextWatcher mTextWatcher;

    /**
     * Moves focus to the bar itself, so the editor loses focus without another view taking it.
     * Does nothing if the editor is not focused.
     */
    public void clearEditorFocus() {
        if (mEditor.hasFocus()) {
            mEditor.clearFocus();
            SearchBarV2.this.requestFocus();
        }
    }

    /**
     * Unlike the trigger button, this neither trims nor checks for empty text. setText("") makes
     * the attached watcher report onTextCleared first, then onSearch("") follows.
     */
    public void setTextAndSearch(String text) {
        mEditor.setText(text);
        notifyListener(text);
    }

    public void setText(String text) {
        mEditor.setText(text);
    }

    public EditText getEditor() {
        return mEditor;
    }

    public String getHint() {
        return mEditor.getHint().toString();
    }

    public void setHint(String hint) {
        mEditor.setHint(hint);
    }

    public void setHint(int hintRes) {
        mEditor.setHint(hintRes);
    }

    public void setEnableAutoFocus(boolean enableAutoFocus) {
        this.autoFocusEnabled = enableAutoFocus;
    }

    public void setEnableHintSearch(boolean enableHintSearch) {
        this.hintSearchEnabled = enableHintSearch;
    }

    public SearchBarV2(Context context) {
        super(context);
    }

    public SearchBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skips setup in the layout preview, where there is no Activity and no listener to wire.
        if (isInEditMode()) {
            return;
        }
        // The cast requires the bar to be inflated with an Activity context.
        StatusBarUtil.applyStatusBarIfNeeded((Activity) getContext(), this);
        mEditor.removeTextChangedListener(mTextWatcher);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as non-empty here and shows the clear button, even
                // though searches trim it to empty.
                if (!TextUtils.isEmpty(editable.toString())) {
                    mClear.setVisibility(VISIBLE);
                } else {
                    mClear.setVisibility(GONE);
                    if (listener != null) {
                        listener.onTextCleared();
                    }
                }
            }
        };
        mEditor.addTextChangedListener(mTextWatcher);
        // Setting the listener replaces any earlier one, so repeated attaches do not stack
        // handlers.
        mEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEditor.getText().toString().trim();
                    // Falls back to the trimmed hint only if the trimmed text is empty. Example:
                    // text "  " and hint " news " give keyword "news", and the editor then shows
                    // "news", which makes the clear button visible.
                    if (TextUtils.isEmpty(keyword) && hintSearchEnabled && !TextUtils.isEmpty(mEditor.getHint())) {
                        keyword = mEditor.getHint().toString().trim();
                        if (!TextUtils.isEmpty(keyword)) {
                            mEditor.clearFocus();
                            setText(keyword);
                        }
                    }
                    // On this IME path, onSearch is called even with an empty keyword, the stat is
                    // counted on every search action, and the keyboard stays open.
                    notifyListener(keyword);
                    StatManger.INSTANCE.recordCountEvent(StatKey.SEARCH_CONTENT);
                    return true;
                }

                // Any other action is not consumed, so the editor's default handling still runs.
                return false;
            }
        });
        // The watcher is already installed at this point, so clearing the text here reports
        // onTextCleared on every attach.
        if (autoFocusEnabled) {
            mEditor.setText("");
            mEditor.requestFocus();
        }

    }

    /**
     * Clicks arrive through the binding class's debounced listeners.
     */
    @OnClick({R.id.search_bar_back, R.id.search_bar_clear, R.id.tv_search_trigger})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_bar_clear:
                // The watcher then hides the clear button and reports onTextCleared.
                mEditor.setText("");
                mEditor.requestFocus();
                break;

            case R.id.tv_search_trigger:
                String keyword = mEditor.getText().toString().trim();
                if (TextUtils.isEmpty(keyword) && hintSearchEnabled && !TextUtils.isEmpty(mEditor.getHint())) {
                    keyword = mEditor.getHint().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        mEditor.clearFocus();
                        setText(keyword);
                    }
                }

                // Only a non-empty keyword reaches the listener; an empty one shows a toast and
                // searches nothing.
                if (!TextUtils.isEmpty(keyword)) {
                    notifyListener(keyword);
                    mEditor.clearFocus();
                    KeyboardUtils.hideKeyboardFromView(mEditor);
                } else {
                    ToastUtil.showToastResId(R.string.hint_empty);
                }

                break;

            case R.id.search_bar_back:
                // The keyboard is hidden before onBack is called.
                KeyboardUtils.hideKeyboardFromView(mEditor);
                if (listener != null) listener.onBack();
                break;
        }
    }

    private void notifyListener(String text) {
        if (listener != null) {
            listener.onSearch(text);
        }
    }

    public void setSearchTriggerTextColor(int textColor) {
        tvSearchTrigger.setTextColor(textColor);
    }

    public void setSearchTriggerTextSize(float textSize) {
        // The size is given in pixels, not scaled sp.
        tvSearchTrigger.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the four view fields before onAttachedToWindow uses them.
        ButterKnife.bind(this);
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setEditorTextColor(int color) {
        mEditor.setTextColor(color);
    }

    public void setLeftIcon(int leftIcon) {
        searchBarBack.setImageResource(leftIcon);
    }

    public void setLeftIcon() {
        setLeftIcon(R.drawable.kinck_icon_toolbar_return_selector);
    }

    public void setClearIcon(int clearIcon) {
        mClear.setImageResource(clearIcon);
    }

    /**
     * Receives a search with its trimmed or raw keyword, the editor becoming empty, and a back
     * press.
     */
    public interface SearchListener {
        void onSearch(String text);

        void onTextCleared();

        void onBack();
    }
}
