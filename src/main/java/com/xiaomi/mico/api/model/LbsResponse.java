/*
 * Location models. EarthQuakeAlarmConfig maps terse JSON keys onto readable fields through
 * @SerializedName. It can be built from a ThirdPartyResponse.TrafficAddress or a POIResponse, and
 * converted back to a POIResponse. Its nested LocationData and PositionData hold the stored
 * position, and PositionData can check whether its address text is complete.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.common.util.ContainerUtil;

public class LbsResponse {

    /**
     * A non-static inner class, so direct construction needs an enclosing LbsResponse instance.
     */
    public class DiDiPOIInfo{
        public String cityDeviceLocation;
        public String poiDeviceLocation;
        public String deviceID;
        public String cityDestination;
        public String poiDefaultDestination;
    }

    public static class EarthQuakeAlarmConfig {
        public LocationData data;

        @SerializedName("dist")
        public String district;

        @SerializedName("ct")
        public String city;

        @SerializedName("lat")
        public double latitude;

        @SerializedName("lon")
        public double longitude;

        @SerializedName("n")
        public String name;

        @SerializedName("ok")
        public boolean enable;

        public static class LocationData {
            public int earthQuakeStatus;
            public String bindId;
            public PositionData positionData;
        }

        public static class PositionData {
            public String address;//地址
            public String city;//城市
            public String uid;
            public String bindId;
            public String did;
            public String district;//区域
            public double latitude;//纬度
            public double longitude;//经度

            // 只判断三个字段
            public boolean isValid(){
               // Coordinates and ids play no part, so a position with only latitude and longitude
               // set is invalid.
               return ContainerUtil.isNotEmpty(city) &&
                       ContainerUtil.isNotEmpty(district) &&
                       ContainerUtil.isNotEmpty(address);
            }
        }

        public EarthQuakeAlarmConfig() {
        }

        /**
         * The address must be non-null. Its name fills both the top-level name and
         * positionData.address. The nested uid, bindId, did, earthQuakeStatus and the enable flag
         * keep their defaults.
         */
        public EarthQuakeAlarmConfig(ThirdPartyResponse.TrafficAddress address) {
            city = address.city;
            district = address.district;
            name = address.name;
            latitude = address.lat;
            longitude = address.lng;
            data = new LocationData();
            data.positionData = new LbsResponse.EarthQuakeAlarmConfig.PositionData();
            data.positionData.address = address.name;
            data.positionData.city = address.city;
            data.positionData.latitude = address.lat;
            data.positionData.district = address.district;
            data.positionData.longitude = address.lng;
        }

        /**
         * A null response leaves every field at its default. Unlike the TrafficAddress
         * constructor, this path never creates data, so data stays null.
         */
        public EarthQuakeAlarmConfig(ThirdPartyResponse.POIResponse response) {
            if (response != null) {
                name = response.name;
                latitude = response.latitude;
                longitude = response.longitude;
                city = response.city;
                district = response.district;
            }
        }

        /**
         * Copies only name, coordinates, city and district. data and enable are dropped, so a
         * round trip through POIResponse loses them.
         */
        public ThirdPartyResponse.POIResponse toPOIResponse() {
            ThirdPartyResponse.POIResponse response = new ThirdPartyResponse.POIResponse();
            response.name = name;
            response.latitude = latitude;
            response.longitude = longitude;
            response.city = city;
            response.district = district;
            return response;
        }
    }
}
