/*
 * Looks up the current device's ids for a fragment or context and puts the device id on intents.
 * When no device can be found, the lookups return an empty string.
 */
package skill;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceInfoProvider2;

public abstract class DeviceUtils {

    /**
     * Returns the device held by the fragment's activity when that activity is a
     * DeviceInfoProvider2, else null; getDeviceId and getMiotDid build on it.
     */
    public static Admin.Mico getMico2(Fragment fragment) {

        if (fragment.getActivity() instanceof DeviceInfoProvider2) {
            DeviceInfoProvider2 isp = (DeviceInfoProvider2) fragment.getActivity();
            return isp.getMico();
        }

        return null;
    }

    public static String getDeviceId(Fragment fragment) {

        Admin.Mico mico = getMico2(fragment);
        if(mico!=null){
            return mico.deviceID;
        }
        return "";
    }

    public static String getMiotDid(Fragment fragment) {

        Admin.Mico mico = getMico2(fragment);
        if(mico!=null&&mico.miotDID!=null){
            return mico.miotDID;
        }
        return "";
    }


    public static Intent putDeviceId(Intent intent, Context context) {
        String deviceId = resolveDeviceId(context);
        return putDeviceIdExtra(intent,deviceId);
    }

    /**
     * Leaves the intent untouched for a null or empty id, and returns the same intent so calls can
     * be chained.
     */
    public static Intent putDeviceIdExtra(Intent intent, String deviceId) {
        if (deviceId != null && !deviceId.isEmpty()) {
            intent.putExtra("deviceId", deviceId);
        }
        return intent;
    }

    /**
     * Order of preference: the page's own non-empty id from the context, then the temporary
     * device's non-empty id, then the current device's id, then an empty string.
     */
    public static String resolveDeviceId(Context context) {
        if (context instanceof DeviceInfoProvider2) {
            DeviceInfoProvider2 infoProvider2 = (DeviceInfoProvider2)context;
            String pageId = infoProvider2.getPageDeviceId();
            if(pageId!=null&&!pageId.isEmpty()){
                return pageId;
            }
        }

        Admin.Mico mico=MicoManager.getInstance().getTempMico();
        if(mico!=null){
            if(mico.deviceID!=null&&!mico.deviceID.isEmpty()){
                return  mico.deviceID;
            }
        }


        mico=MicoManager.getInstance().getCurrentMico();
        if(mico!=null){
            return mico.deviceID;
        }
        return "";
    }

}
