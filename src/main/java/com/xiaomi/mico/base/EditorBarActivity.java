/*
 * Activity that owns an EditorController, lets Back end an edit in progress before leaving, and
 * exposes the controller to fragments through EditorBarHost.
 */
package com.xiaomi.mico.base;

import android.view.View;

import com.xiaomi.mico.common.editorbar.EditorController;

public class EditorBarActivity extends BaseActivity implements EditorBarFragment.EditorBarHost {
    protected EditorController editorBar;

    /**
     * Runs on every setContentView, including layout-id calls routed through the View overload, so
     * the controller is null until content is set.
     */
    private void initEditorBar() {
        editorBar = new EditorController(this);
    }

    @Override
    public void onBackPressed() {
        if (editorBar.isEditing()) {
            editorBar.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initEditorBar();
    }

    @Override
    public EditorController getEditorBar() {
        return editorBar;
    }
}
