/*
 * Fragment that reaches its host activity's EditorController through EditorBarHost; onAttach
 * checks for it after BaseFragment's own host checks.
 */
package com.xiaomi.mico.base;

import android.content.Context;

import com.xiaomi.mico.common.editorbar.EditorController;

public class EditorBarFragment extends BaseFragment {
    private EditorBarHost editorBarHost;

    protected EditorController getEditorBar() {
        return editorBarHost.getEditorBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof EditorBarHost)) {
            throw new IllegalStateException("EditorBarFragment's host activity must provide EditorBar.");
        }
        editorBarHost = (EditorBarHost) context;
    }

    /**
     * Package-private, so only types in this package, such as EditorBarActivity, can implement it.
     */
    interface EditorBarHost {
        EditorController getEditorBar();
    }
}
