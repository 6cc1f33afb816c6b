/*
 * Handles the result of an edit-friend request (action 2) from AddContactEditActivity. A body of
 * exactly "true" opens ContactInfoActivity with mode 1 for the activity's already-updated caller.
 * Any other body, or a failure, dismisses progress and shows a network error toast. The edit
 * screen is not finished in any case.
 */
package com.xiaomi.mico.tool.embedded.voip;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.common.util.ToastUtil;

class EditUserListener implements ApiRequest.Listener<String> {
    final AddContactEditActivity activity;

    EditUserListener(AddContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        handleEditUserResponse(response);
    }

    public void handleEditUserResponse(String response) {
        activity.dismissProgressDialog();
        // The match is exact, so a body such as "TRUE" takes the error path.
        if(response.equals("true")) {
            ContactInfoActivity.start(activity.getContext(), activity.caller, 1);
        }
        else{
            ToastUtil.showToastResId(R.string.network_connect_fail);
        }
    }

    @Override
    public void onFailure(ApiError error) {
        activity.dismissProgressDialog();
        ToastUtil.showToastResId(R.string.network_connect_fail);
    }
}
