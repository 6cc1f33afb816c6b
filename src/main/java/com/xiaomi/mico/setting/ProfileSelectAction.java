/*
 * Marks one row as checked after privacy consent and redraws the list; the choice reaches the
 * server only when the activity's confirm button is pressed.
 */
package com.xiaomi.mico.setting;

import app.dialog.PrivacyAuthDialog;

class ProfileSelectAction extends PrivacyAuthDialog.PrivacyAuthCallback {
    final ChildrenProfileChooseActivity activity;
    final int position;

    ProfileSelectAction(ChildrenProfileChooseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAgree() {
        // The position was captured when the row was bound, so it indexes the profiles list as it
        // was then.
        activity.setCheckedPosition(position);
        activity.getProfileAdapter().notifyDataSetChanged();
    }
}
