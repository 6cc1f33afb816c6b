/*
 * Builds the device-login and service-token requests and sends them through DrariroAdapter,
 * returning the typed response or whatever the adapter gives back. Device login goes through
 * RxHelper.retrySync with a check that accepts only a non-null response with ret code 0. The
 * service-token call is a single send with no retry. Both methods are static, and the class holds
 * no state.
 */
package account;

import app.bus.RxHelper;
import app.drariro.adapter.DrariroAdapter;

import com.xiaomi.channel.welritec.proto.Account.DeviceInfo;
import com.xiaomi.channel.welritec.proto.Account.DeviceLoginC2sReq;
import com.xiaomi.channel.welritec.proto.Account.DeviceLoginC2sRsp;
import com.xiaomi.channel.welritec.proto.Account.GetServiceTokenC2sReq;
import com.xiaomi.channel.welritec.proto.Account.GetServiceTokenC2sRsp;

import java.util.function.Predicate;

/**
 * Device login and service token requests.
 */
 public abstract class DeviceAccountApi {

    /**
     * Static synchronized, so concurrent device logins wait on the class lock and run one after
     * another.
     */
    public static synchronized DeviceLoginC2sRsp deviceLogin(String deviceFactory, String deviceBrand, String deviceModel, int deviceCategory, int deviceType, String velvaVioDid, String lid, String sid, long mid, String miServiceToken, String packageName) {
        // The device fields are nested in a DeviceInfo, while the account ids, service token and
        // package name sit on the outer request.
        DeviceLoginC2sReq req = new DeviceLoginC2sReq.DeviceLoginC2sReqBuilder()
                .setDeviceInfo(new DeviceInfo.Builder()
                        .setDeviceFactory(deviceFactory)
                        .setDeviceBrand(deviceBrand)
                        .setDeviceModel(deviceModel)
                        .setDeviceCategory(deviceCategory)
                        .setDeviceType(deviceType)
                        .setVelvaVioDid(velvaVioDid)
                        .build())
                .setMid(mid)
                .setMiServiceToken(miServiceToken)
                .setLid(lid)
                .setSid(sid)
                .setPackageName(packageName)
                .build();
        // retrySync gets 3 and 1000L, the send action and the acceptance check; the returned value
        // is cast, so the caller still has to check for null and the ret code.
        DeviceLoginC2sRsp ret = (DeviceLoginC2sRsp) RxHelper.retrySync(3, 1000L, () -> {
            return (DeviceLoginC2sRsp) DrariroAdapter.sendRequest("welritec.account.devicelogin", req, DeviceLoginC2sRsp.ADAPTER);
        }, (Predicate<DeviceLoginC2sRsp>) (rsp -> {
            return rsp != null && rsp.getRetCode() == 0;
        }));
        return ret;
    }

    public static GetServiceTokenC2sRsp getServiceToken(String passToken, long uuid) {
        GetServiceTokenC2sReq req = new GetServiceTokenC2sReq.GetServiceTokenC2sReqBuilder()
                .setUuid(uuid)
                .setPassToken(passToken)
                .build();
        // Unlike deviceLogin, there is no lock and no retry; the adapter's response is returned
        // after a cast.
        return (GetServiceTokenC2sRsp) DrariroAdapter.sendRequest("welritec.account.getservicetoken", req, GetServiceTokenC2sRsp.ADAPTER);
    }


}
