/*
 * Adds a Xiaomi TV tab to the skill detail screen, where the user picks the default TV and toggles
 * TV-related features. Once the host activity exists, the fragment fetches the TV list and stores
 * it in miTvResponse. updateMiTvView then shows the enable state and the selected device's name.
 * Tapping devices opens a picker built from that same stored list. Choosing a device calls the
 * server and reloads the list. Each switch sends its new state to the server and reverts itself if
 * the call fails. A failed or empty list load closes the host activity.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.util.AppInfo;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

public class XiaomiTVActivity extends SkillDetailActivity {

  @Override
  protected void addTabs(FragmentTabs tabs) {
    super.addTabs(tabs);
    // The TV tab is added after whatever tabs the parent screen adds.
    tabs.addTab(getString(R.string.item_xiaomi_tv), new XiaomiTVFragment());
  }


  public static class XiaomiTVFragment extends BaseFragment {

    @BindView(R.id.switcher)
    TitleDescAndSwitcher switcher;
    @BindView(R.id.connect_switcher)
    TitleDescAndSwitcher connectSwitcher;
    @BindView(R.id.devices)
    TitleDesAndMore devices;
    /**
     * Holds the most recently fetched TV list. Both updateMiTvView and onViewClicked read it, so
     * both depend on a successful load having already run.
     */
    private RemoteResponse.MiTvResponse miTvResponse;

    private String currentMicoId;

    private void loadMiTvList(boolean isProgress) {
      // The host activity must implement ProgressDialogHost, because the cast here and in both
      // callbacks would otherwise fail.
      if (isProgress)
          ((ProgressDialogHost) getHostActivity()).showProgressDialog(getString(R.string.loading));
      ApiHelper.getMiTvList(new ApiRequest.Listener<RemoteResponse.MiTvResponse>() {
        @Override
        public void onSuccess(RemoteResponse.MiTvResponse result) {
          handleMiTvResponse(result);
        }

        public void handleMiTvResponse(RemoteResponse.MiTvResponse result) {
          miTvResponse = result;
          updateMiTvView();
          ((ProgressDialogHost) getHostActivity()).dismissProgressDialog();
        }

        @Override
        public void onFailure(ApiError error) {
          ToastUtil.showToastResId(R.string.unknown_error);
          ((ProgressDialogHost) getHostActivity()).dismissProgressDialog();
          // A failed load leaves nothing to show, so the whole host activity is closed rather than
          // only this tab.
          getHostActivity().finish();
        }
      }).bindToLifecycle(this);
    }

    private void updateMiTvView() {
        // A null or empty device list is treated like a failed request: the fragment shows an
        // error and closes the host.
        if (miTvResponse.devices != null && miTvResponse.devices.size() != 0) {
            // An enable value of exactly 1 turns the switch on, and any other value leaves it off.
            switcher.getSlidingButton().setChecked(miTvResponse.enable == 1, false);
            for (RemoteResponse.MiTvDevice device : miTvResponse.devices) {
                // The description shows the first device flagged selected == 1. If no device is
                // flagged, the description is left unchanged.
                if (device.selected == 1) {
                    devices.setDescription(device.name);
                    break;
                }
            }
        } else {
          ToastUtil.showToastResId(R.string.unknown_error);
            getHostActivity().finish();
        }
    }

    private void queryConnectTvState() {
      ApiHelper.queryConnectTv(new ApiRequest.Listener<RemoteResponse.ConnectTvState>() {
        @Override
        public void onSuccess(RemoteResponse.ConnectTvState result) {
          handleConnectTvState(result);
        }

        // A null result leaves the connect switch in its current position.
        private void handleConnectTvState(RemoteResponse.ConnectTvState result) {
          if (result != null) {
            connectSwitcher.getSlidingButton().setChecked(result.isOn(), false);
          }
        }

        @Override
        public void onFailure(ApiError error) {

        }
      });
    }
    private void setDefaultMiTvDevice(String udn) {
      ApiHelper.setDefaultMiTv(udn, new ApiRequest.Listener<Remote.Response.NullInfo>() {
        @Override
        public void onSuccess(Remote.Response.NullInfo result) {
          handleSetDefaultResponse(result);
        }
        private void handleSetDefaultResponse(Remote.Response.NullInfo result) {
          Toast.makeText(getContext(), R.string.operation_successful, Toast.LENGTH_SHORT).show();
          // The list is reloaded without a progress dialog so the description picks up the newly
          // selected device.
          loadMiTvList(false);
        }
        @Override
        public void onFailure(ApiError error) {
          Toast.makeText(getContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show();
        }
      }).bindToLifecycle(this);
    }

    /**
     * Opened from the picker's final entry, this dialog asks the user to confirm disconnecting the
     * current TV.
     */
    private void showDisconnectDialog() {
      new CommonAlertDialog.Builder(getContext())
          .setTitle(R.string.notice_for_disconnect_tv)
          .setMessage(R.string.notice_message_for_disconnect_tv)
          .setPositiveButton(R.string.sure_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_xiaomi_tv, null);
      ButterKnife.bind(this, view);
      // The wake-up switch is shown only when the current speaker reports the MITV_CONTROL_WAKEUP
      // capability.
      switcher
          .setVisibility(MicoManager.getInstance().getCurrentMico().hasCapability(MicoCapability.MITV_CONTROL_WAKEUP) ? View.VISIBLE : View.GONE);
      switcher.getSlidingButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
          ApiHelper.enableUpnpFeature(isChecked, new ApiRequest.Listener<RemoteResponse.MiTvResponse>() {
            @Override
            public void onSuccess(RemoteResponse.MiTvResponse result) {
              handleEnableUpnpResponse(result);
            }

            private void handleEnableUpnpResponse(RemoteResponse.MiTvResponse result) {

            }

            @Override
            public void onFailure(ApiError error) {
              // On failure the switch is flipped back to its previous position, so it keeps
              // matching the server state.
              switcher.getSlidingButton().setChecked(!isChecked, false);
              Toast.makeText(getContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show();
            }
          });
        }
      });
      // The connect-TV switch and its state query exist only in debug and preview builds. In other
      // builds it keeps its layout visibility and has no listener.
      if (AppInfo.isDebugBuild || AppInfo.isPreviewBuild) {
        connectSwitcher.setVisibility(View.VISIBLE);
        queryConnectTvState();
        connectSwitcher.getSlidingButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            ApiHelper.setConnectTv(isChecked, new ApiRequest.Listener<Remote.Response.NullInfo>() {
              @Override
              public void onSuccess(Remote.Response.NullInfo result) {
                handleSetConnectResponse(result);
              }

              private void handleSetConnectResponse(Remote.Response.NullInfo result) {

              }

              @Override
              public void onFailure(ApiError error) {
                // This mirrors the wake-up switch: a failed request restores the previous
                // position.
                connectSwitcher.getSlidingButton().setChecked(!isChecked, false);
                Toast.makeText(getContext(), R.string.operation_failed, Toast.LENGTH_SHORT).show();
              }
            });
          }
        });
      }
      return view;
    }

    @Override
    public void onDestroyView() {
      super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.currentMicoId = MicoManager.getInstance().getCurrentMicoID();
      // The list is loaded here, after the host activity exists, because the progress dialog and
      // the callbacks need getHostActivity().
      loadMiTvList(true);
    }

    @OnClick(R.id.devices)
    public void onViewClicked() {
        // If no device is flagged selected, the picker highlights index 0. If several are flagged,
        // the last one wins, because this loop does not break.
        int selectedIndex = 0;
        // The array has one extra slot for the disconnect entry. For example, 3 devices give 4
        // names, and index 3 is the disconnect entry.
        String[] names = new String[miTvResponse.devices.size() + 1];
        for (int i = 0; i < miTvResponse.devices.size(); i++) {
            RemoteResponse.MiTvDevice device = miTvResponse.devices.get(i);
            names[i] = device.name;
            if (device.selected == 1) {
                selectedIndex = i;
            }
        }
        // The last entry disconnects the current TV instead of selecting a device
        names[names.length - 1] = getString(R.string.disconnect_current_tv);
        new CommonAlertDialog.Builder(getContext())
        .setSingleChoiceItems(names, selectedIndex, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Any index below the last maps directly to the device at that position, whose udn
            // becomes the new default.
            if (which == names.length - 1) {
              showDisconnectDialog();
            } else {
              setDefaultMiTvDevice(miTvResponse.devices.get(which).udn);
            }
            dialog.dismiss();
          }
        }).create().show();
    }
  }
}
