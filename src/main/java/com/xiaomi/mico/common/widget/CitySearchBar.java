/*
 * A search bar layout whose text field reports searches, cancel taps and emptied text to one
 * registered SearchListener. Fields are bound after inflation. Each time the bar is attached to a
 * window, it empties the editor, reinstalls the text watcher, hooks the keyboard search action and
 * takes focus. The clear control is visible only while the editor has text. Both the clear tap and
 * the reset on attach empty the text through the same watcher.
 */
package com.xiaomi.mico.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.StatusBarUtil;

/**
 * Search bar for city search
 */
public class CitySearchBar extends LinearLayout {
    @BindView(R.id.editor)
    EditText mEditor;

    @BindView(R.id.clear)
    View mClear;

    private SearchListener listener;

    private TextWatcher mTextWatcher;

    public CitySearchBar(Context context) {
        super(context);
    }

    public CitySearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHint(int rid) {
        mEditor.setHint(rid);
    }

    public void setHint(String value) {
        mEditor.setHint(value);
    }

    public String getHint() {
        return  mEditor.getHint().toString();
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this runs, mEditor and mClear are null, so setHint, getHint and getEditor work
        // only after inflation finishes.
        ButterKnife.bind(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In layout editor previews the method stops here, so the status bar call and the editor
        // setup run only in the live app.
        if (isInEditMode()) return;
        // The context is cast to Activity, so this view must be inflated with an Activity context.
        StatusBarUtil.applyStatusBarIfNeeded((Activity) getContext(), this);

        // The previous watcher is removed first so that repeated attaches do not stack several
        // watchers, each of which would fire onTextCleared.
        mEditor.removeTextChangedListener(mTextWatcher);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "B" shows the clear control. Deleting back to "" hides it and
                // notifies onTextCleared.
                if (!TextUtils.isEmpty(s.toString())) {
                    mClear.setVisibility(View.VISIBLE);
                } else {
                    mClear.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onTextCleared();
                    }
                }
            }
        };
        mEditor.addTextChangedListener(mTextWatcher);
        // This runs after the watcher is added, so the empty text hides the clear control and a
        // listener set before attach receives onTextCleared.
        mEditor.setText("");
        mEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed and reported with the current
                // text. Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    notifySearch(v.getText().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });
        mEditor.requestFocus();
    }

    @OnClick({R.id.cancel, R.id.clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                notifyCancel();
                break;
            case R.id.clear:
                // Emptying the text goes through the text watcher, which hides this control and
                // calls onTextCleared.
                mEditor.setText("");
                mEditor.requestFocus();
                break;
        }
    }

    private void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void notifySearch(String query) {
        if (listener != null) {
            listener.onSearch(query);
        }
    }

    /**
     * null is allowed. Every notify path checks for it and then does nothing.
     */
    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public EditText getEditor() {
        return mEditor;
    }

    public interface SearchListener {
        void onCancel();

        void onSearch(String query);

        void onTextCleared();
    }
}
