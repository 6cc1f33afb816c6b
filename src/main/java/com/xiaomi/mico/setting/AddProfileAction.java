/*
 * Opens the profile editor with no profile and index -1 after privacy consent, so the returned
 * result is appended as a new profile.
 */
package com.xiaomi.mico.setting;

import app.dialog.PrivacyAuthDialog;

class AddProfileAction extends PrivacyAuthDialog.PrivacyAuthCallback {
    final ChildrenProfileChooseActivity activity;

    AddProfileAction(ChildrenProfileChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        ChildrenProfileEditActivity.start(activity.getContext(), null, -1);
    }
}
