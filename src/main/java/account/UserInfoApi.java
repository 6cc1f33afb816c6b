/*
 * Builds account-info requests and sends them through DrariroAdapter under fixed command names,
 * returning the adapter's response after a cast. Each request carries the caller's uuid from
 * AccountManager2, which is 0 when no account is loaded. The methods cover a single user's info,
 * several users at once, and the uid bound to a given mid. They keep no state and don't retry.
 */
package account;

import com.xiaomi.channel.welritec.proto.Account.GetBindUidByMidC2sReq;
import com.xiaomi.channel.welritec.proto.Account.GetBindUidByMidC2sRsp;
import com.xiaomi.channel.welritec.proto.Account.GetUserInfoC2sReq;
import com.xiaomi.channel.welritec.proto.Account.GetUserInfoC2sRsp;
import com.xiaomi.channel.welritec.proto.Account.MultiGetUserInfoC2sReq;
import com.xiaomi.channel.welritec.proto.Account.MultiGetUserInfoC2sRsp;

import app.drariro.adapter.DrariroAdapter;

import java.util.List;

public abstract class UserInfoApi {

    public static GetBindUidByMidC2sRsp getBindUidByMid(long targetMid) {
        // The caller's own uuid goes in the uid field, and the mid to look up goes beside it.
        GetBindUidByMidC2sReq req = new GetBindUidByMidC2sReq.Builder()
                .setUid(AccountManager2.getInstance().getUuid())
                .setMid(targetMid)
                .build();;
        return (GetBindUidByMidC2sRsp) DrariroAdapter.sendRequest("welritec.account.getbinduidbymid", req, GetBindUidByMidC2sRsp.ADAPTER);

    }

    /**
     * @param targetUid 可以是其他账号的，也可以是自己的用户id
     */
    public static GetUserInfoC2sRsp getUserInfo(long targetUid) {

        // The caller's uuid rides along with the target, so asking about oneself sends the same id
        // twice.
        GetUserInfoC2sReq req = new GetUserInfoC2sReq.GetUserInfoC2sReqBuilder()
                .setUuid(AccountManager2.getInstance().getUuid())
                .setTargetUid(targetUid)
                .build();

        return (GetUserInfoC2sRsp) DrariroAdapter.sendRequest("welritec.account.getuserinfo", req, GetUserInfoC2sRsp.ADAPTER);
    }

    /**
     * The raw list goes straight to setTargetUid with no size or null check here.
     */
    public static MultiGetUserInfoC2sRsp getMultiUserInfo(List owners) {

        MultiGetUserInfoC2sReq req = new MultiGetUserInfoC2sReq.MultiGetUserInfoC2sReqBuilder()
                .setUuid(AccountManager2.getInstance().getUuid())
                .setTargetUid(owners)
                .build();
        return (MultiGetUserInfoC2sRsp) DrariroAdapter.sendRequest("welritec.account.multigetuserinfo", req, MultiGetUserInfoC2sRsp.ADAPTER);
    }

}
