/*
 * Picks which call engine to use, either id 1 ("tencent") or id 2 ("agora"), and checks whether
 * call targets support a given engine. chooseEngine uses a debug override from the network policy
 * if one is set. Otherwise it queries the server through requestEngineInfo and falls back to 2
 * when the request fails. On success, pickEngine combines the server's two ratios with each
 * target's capability bits. supportsAllFeatures uses the same request to test one capability bit
 * against every target.
 */
package app.call.agora;

import account.AccountManager2;

import app.core.WelriTecManager;
import app.drariro.adapter.DrariroAdapter;

import com.xiaomi.channel.welritec.proto.Account.EngineItemInfo;
import com.xiaomi.channel.welritec.proto.Account.GetEngineC2sReq;
import com.xiaomi.channel.welritec.proto.Account.GetEngineC2sRsp;
import com.xiaomi.channel.welritec.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//呼叫时的引擎管理，如何选择引擎等
public class EngineManager {
    /**
     * Eagerly created singleton, returned by getInstance.
     */
    private static EngineManager INSTANCE=new EngineManager();
    private EngineManager(){

    }

    //1为tencent引擎，2为agora引擎
    private static int pickEngine(double agoraRatio,double tencentRatio,List<Integer> caps){
        // A zero ratio decides the engine outright, without looking at the targets' capability
        // bits.
        if(tencentRatio==0){
            return 2;//使用agora引擎
        }else if(agoraRatio==0){
            return 1; //使用tencent引擎
        }else{
            // 取所有对端共同支持的引擎位
            int feature=3;
            for(int cp:caps){
                feature&=cp;
            }
            if((feature&1)==0){
                return 2;
            }else if((feature&2)==0){
                return 1;
            }
            // 按比例随机选择引擎
            double rand=new Random().nextDouble()*(agoraRatio+tencentRatio);
            if(rand<=agoraRatio){
                return 2;
            }else{
                return 1;
            }
        }
    }


    private static GetEngineC2sRsp requestEngineInfo(List<Long> targetUids){
        GetEngineC2sReq req=new GetEngineC2sReq.Builder()
                .setUid(AccountManager2.getInstance().getUuid())
                .setTargetUids(targetUids)
                .build();
        GetEngineC2sRsp rsp=(GetEngineC2sRsp) DrariroAdapter.sendRequest("welritec.account.getengineinfo",req,GetEngineC2sRsp.ADAPTER);
        return rsp;
    }


    public static EngineManager getInstance(){
        return INSTANCE;
    }

    public boolean supportsAllFeatures(List<Long> targetUids,int requiredCPC){
        GetEngineC2sRsp rsp=requestEngineInfo(targetUids);
        // On a failed or missing response, the answer is true only when the required bit is 1.
        if(rsp==null||rsp.getRetCode()!=0){
            return requiredCPC==1;
        }else{
            for(EngineItemInfo eii:rsp.getItems()){
                // Any target lacking the bit makes the result false; an empty item list yields
                // true.
                if((eii.getSupportEngine()&requiredCPC)==0){
                    return false;
                }
            }
            return true;
        }
    }

    public int engineIdFromName(String engine){
        // Any other name, including null, maps to 1.
        if("agora".equals(engine)){
            return 2;
        }else{
            return 1;
        }
    }

    public String engineNameFromId(int engineId){
        switch(engineId){
            case 2:
                return "agora";
            case 1:
                return "tencent";
            default:
                // Ids other than 1 and 2 map to an empty name.
                return "";
        }
    }

    public int chooseEngine(List<Long> targetUids){
        Boolean devForcedAgora=WelriTecManager.getInstance().getNetworkPolicy().getForceAgora();
        // The debug override applies whenever it is set; otherwise the server decides.
        if(devForcedAgora!=null){
            LogUtil.debug("EngineManager","use debug engine");
            return devForcedAgora?2:1;
        }

        GetEngineC2sRsp rsp=requestEngineInfo(targetUids);

        if(rsp==null||rsp.getRetCode()!=0){
            // 请求失败时默认使用agora引擎
            return 2;
        }else{
            List<Integer> caps=new ArrayList<>();
            for(EngineItemInfo eii:rsp.getItems()){
                caps.add(eii.getSupportEngine());
            }
            // The server's params supply the agora and tencent ratios that weight the random
            // choice.
            return pickEngine(rsp.getParams().getAgora(), rsp.getParams().getTencent(), caps);
        }
    }


}
