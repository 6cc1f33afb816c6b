/*
 * Bottom sheet for editing the latitude and longitude of the current speaker's stored location and
 * for sending an earthquake broadcast request. onCreateDialog inflates the sheet, binds the two
 * fields and the two buttons, and starts loadLocation; onStart then expands the sheet.
 * loadLocation fills the fields and keeps the loaded location, or closes the sheet when there is
 * none. Save needs that loaded location because saveLocation resends all its other fields with
 * only the two coordinates replaced.
 */
package com.xiaomi.mico.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.service.LbsService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;

public class SpeakerLocationDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.editTextLongitude)
    EditText editTextLongitude;
    @BindView(R.id.editTextLatitude)
    EditText editTextLatitude;

    private BottomSheetBehavior<View> behavior;
    /**
     * Null until loadLocation succeeds; Save refuses to run while it is null.
     */
    private MicoLocation location;

    /**
     * Static, so onClick can hand it to ApiManager.enqueue as a function of an LbsService
     * instance.
     */
    private static rx.Observable<retrofit2.Response<com.xiaomi.mico.api.model.MinaResponse<Boolean>>> sendEarthquake(LbsService service) {
        return service.sendEarthquakeBroadcast(7);
    }

    /**
     * Shows a new instance through the activity's support fragment manager under the tag "dialog".
     */
    static void show(FragmentActivity from) {
        new SpeakerLocationDialogFragment().show(from.getSupportFragmentManager(), "dialog");
    }

    /**
     * Copies address, city, district, name and position from the loaded location, so the request
     * changes only the coordinates. The coordinates go as decimal strings; for example, 39.9
     * becomes "39.9". Only toasts report the outcome, and the fields keep what was typed.
     */
    private void saveLocation(double latitude, double longitude) {
        String androidID = MicoManager.getInstance().getCurrentDeviceId();
        Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        MicoLocation.Position position = location.position;
        ApiHelper.setMicoLocation(androidID, mico.getHardwareType().getAIClientId(), position.address, position.city, position.district,
                String.valueOf(latitude), String.valueOf(longitude),
                position.name
, position.position, new ApiRequest.Listener<MicoLocation>() {
                    @Override
                    public void onSuccess(MicoLocation result) {
                        ToastUtil.showToastResId(R.string.common_save_success);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtil.showToastResIdDuration(R.string.common_save_fail, Toast.LENGTH_LONG);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.btnSave, R.id.btnSend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                // Unlike Save, this branch shows no toast of its own.
                ApiManager.getInstance().enqueue(SpeakerLocationDialogFragment::sendEarthquake, LbsService.class, null);
                break;
            case R.id.btnSave:
                String latitude = editTextLatitude.getText().toString();
                String longitude = editTextLongitude.getText().toString();
                // Either field left empty or not a number (a lone sign or dot), or the speaker's
                // location not loaded yet, blocks the save and shows a message instead.
                if (location == null || ContainerUtil.isEmpty(latitude) || ContainerUtil.isEmpty(longitude)) {
                    ToastUtil.showToastDefault("Please complete the info");
                } else {
                    try {
                        // For example, "39.9" parses to 39.9, while "abc" lands in the catch below
                        // and gets the same message as empty fields.
                        saveLocation(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    } catch (NumberFormatException e) {
                        ToastUtil.showToastDefault("Please complete the info");
                    }
                }

                break;
        }
    }

    @androidx.annotation.NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // super builds a BottomSheetDialog, so the cast holds while this class extends
        // BottomSheetDialogFragment.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_bottom_sheet, null);
        dialog.setContentView(contentView);
        // The behavior comes from the content view's parent, the sheet container the dialog wraps
        // the content in, so setContentView must come first.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());
        // Binding comes before loadLocation so the fields exist when its callback fills them.
        ButterKnife.bind(this, contentView);
        loadLocation();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateDialog has set behavior by now; expanding shows the whole form at once instead
        // of the collapsed height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void loadLocation() {
        final Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        ApiHelper.getMicoLocation(mico.deviceID, mico.getHardwareType().getAIClientId(), new ApiRequest.Listener<MicoLocation>() {
            @Override
            public void onSuccess(MicoLocation result) {
                // A null location and a failed request are handled alike, with a toast and closing
                // the sheet. isAdded guards against a callback that arrives after the fragment is
                // gone, and the state-loss variant avoids failing once state is saved.
                if (result == null) {
                    ToastUtil.showToastDefault("Please set your speaker location firstly!!!");
                    if (isAdded()) {
                        SpeakerLocationDialogFragment.this.dismissAllowingStateLoss();
                    }
                    return;
                }
                // Storing the result is what lets Save proceed; the fields then show the stored
                // coordinates.
                SpeakerLocationDialogFragment.this.location = result;
                editTextLatitude.setText(result.position.lat);
                editTextLongitude.setText(result.position.lng);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastDefault("Please set your speaker location firstly!!!");
                if (isAdded()) {
                    SpeakerLocationDialogFragment.this.dismissAllowingStateLoss();
                }
            }
        });

    }
}
