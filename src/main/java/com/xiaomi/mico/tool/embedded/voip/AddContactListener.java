/*
 * Handles the add-contact response for AddContactEditActivity. On success it parses the returned
 * contact, opens ContactInfoActivity for it with mode 2 and closes the edit screen. On failure it
 * only dismisses progress and shows a network error toast.
 */
package com.xiaomi.mico.tool.embedded.voip;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;

class AddContactListener implements ApiRequest.Listener<String> {
    final AddContactEditActivity activity;

    AddContactListener(AddContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        handleAddResponse(response);
    }

    public void handleAddResponse(String response) {
        activity.dismissProgressDialog();
        // The JSON body becomes a Voip.Contact, wrapped in a Caller for the info screen.
        Voip.Contact contact = GsonUtil.fromJsonClass(response, Voip.Contact.class);
        ContactInfoActivity.start(activity.getContext(), new Voip.Caller(contact), 2);
        activity.finish();
    }

    @Override
    public void onFailure(ApiError error) {
        activity.dismissProgressDialog();
        ToastUtil.showToastResId(R.string.network_connect_fail);
    }
}
