/*
 * Groups campaign models parsed from server data: splash ad entries with their display window and
 * type, a list carrying them with shared limits, and a serializable alert descriptor.
 */
package com.xiaomi.mico.api.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Campaign {

    public class SplashAdConfig {
        public String img;
        public String background;
        public int imgWidth;
        public int imgHeight;
        public String trackKey;
        public String alertID;
        public String alertAction;
        public long start;
        public long end;
        public long stay;
        public String adType;
        public String adSpaceId;
        public int adTimeout;// 广告请求超时时间
        public int maxTimes;

        public boolean isMarketingAd(){
            return "marketing".equals(adType);
        }

        public boolean isMeishuAd(){
            return "MS".equals(adType);
        }

        /**
         * Start and end are compared with System.currentTimeMillis, so both are epoch milliseconds
         * and the window includes both ends; inside it an MS ad needs adSpaceId, a marketing ad
         * needs img, and any other adType is invalid.
         */
        public boolean isValid(){
            long now = System.currentTimeMillis();
            if(now < start || now > end){
                return false;
            } else if(isMeishuAd()){
                return !TextUtils.isEmpty(adSpaceId);
            } else if(isMarketingAd()){
                return !TextUtils.isEmpty(img);
            }
            return false;
        }
    }

    public static class SplashAdList{
        public int adShowInterval;
        public int totalMaxTimes;
        public List<SplashAdConfig> items;
    }

    public class CampaignInfo implements Serializable {
        private static final long serialVersionUID = 3636155240956342673L;

        public String trackKey;
        public String alertID;
        public String alertAction;
        public int maxTimes;

        /**
         * Defaults maxTimes to 1 for instances built through this constructor.
         */
        public CampaignInfo() {
            maxTimes = 1;
        }
    }
}
