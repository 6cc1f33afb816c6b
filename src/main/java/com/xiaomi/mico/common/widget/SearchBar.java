/*
 * Text changes, the keyboard and clicks all lead to one of three reports: onSearch, onCleared or
 * onBack. Each edit of the editor's text shows or hides the clear button, and an empty text
 * reports onCleared. The keyboard's search action and the trigger both run submit(), which always
 * collapses first and then reports the editor's current text; search(keyword) sets that text and
 * the cursor before submitting. Every report checks the listener for null, so nothing is told
 * before setListener.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.KeyboardUtils;

/**
 * The search bar of the skill search: an editor with a clear button, a back button and a search
 * trigger. The keyboard's search action and the trigger search the typed text; clearing the text
 * and going back are reported too. collapse() drops the editor's focus and hides the keyboard.
 */
public class SearchBar extends LinearLayout {

    EditText mEditor;
    View mClear;
    private SearchListener listener;

    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the listeners below are attached, since they are attached on mEditor and
        // use mClear.
        ButterKnife.bind(this);
        mEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the setText calls in search() and on a clear
                // tap, so a clear tap also reports onCleared; typing "a" into an empty editor only
                // shows the button.
                boolean empty = TextUtils.isEmpty(editable);
                mClear.setVisibility(empty ? GONE : VISIBLE);
                if (empty && listener != null) {
                    listener.onCleared();
                }
            }
        });
        mEditor.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false leaves every other action to the
            // editor's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                submit();
                return true;
            }
            return false;
        });
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Never returns null: a missing hint comes back as an empty string.
     */
    public String getHint() {
        CharSequence hint = mEditor.getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setHint(String hint) {
        mEditor.setHint(hint);
    }

    /** Puts the keyword in the editor and searches it. */
    public void search(String keyword) {
        mEditor.setText(keyword);
        // Puts the cursor after the new text, so further typing appends to the keyword.
        mEditor.setSelection(mEditor.getText().length());
        submit();
    }

    public void collapse() {
        mEditor.clearFocus();
        KeyboardUtils.hideKeyboardFromView(mEditor);
    }

    /**
     * Dispatches on the view's id; a view with any other id does nothing. Clearing empties the
     * editor, which reports onCleared through the text watcher, and then refocuses it so typing
     * can go on.
     */
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_bar_clear) {
            mEditor.setText("");
            mEditor.requestFocus();
        } else if (id == R.id.search_bar_back) {
            collapse();
            if (listener != null) {
                listener.onBack();
            }
        } else if (id == R.id.tv_search_trigger) {
            submit();
        }
    }

    /**
     * Collapses before reporting, so the keyboard is already hidden when the listener acts; the
     * keyword is the editor's raw text, untrimmed and possibly empty.
     */
    private void submit() {
        collapse();
        if (listener != null) {
            listener.onSearch(mEditor.getText().toString());
        }
    }

    public interface SearchListener {
        void onSearch(String keyword);

        void onCleared();

        void onBack();
    }
}
