/*
 * Plain data holders passed between H5 pages and native code over the bridge, one nested class per
 * kind of request, reply or payload. Each holder is a set of public fields with no logic of its
 * own. JSPostData is the one exception, since it adds a copy method. Holders can nest:
 * ResponseLocation holds an AppLocation, and DeviceList holds DeviceInfo entries. Fields left
 * unset keep Java defaults: null for objects and 0 for numbers.
 */
package com.xiaomi.mico.api.model;

import java.util.List;

//请求传递到原生端封装的实体类
public class MicoBridgeData {
    /**
     * One request sent from JS. It implements Cloneable so that the clone method below can call
     * Object.clone without the call throwing.
     */
    public static class JSPostData implements Cloneable {
        /**
         * bridge id，js生成，供回调识别
         */
        public String id;

        /**
         * 仅用于showErrorDialog，指定错误码
         */
        public int code;

        /**
         * 仅用于showErrorDialog,指定是否显示解绑弹窗按钮（“1”，表示显示，否则为不显示）
         */
        public String showUnbindAccountEntrance = "0";

        /**
         * callAppFunction、showErrorPage、showDialog 此字段为H5业务层逻辑参数
         */
        public String data;

        /**
         * callAppFunction 指定调用原生端特定的方法的动作
         */
        public String action;

        /**
         * callAppFunction、showErrorPage、showDialog 回调执行状态，"成功","失败","取消"
         */
        public String response;

        /**
         * callAppFunction、showErrorPage、showDialog
         */
        public String productCode;

        /**
         * Object.clone makes a shallow copy of every field. All fields here are int or immutable
         * String, so the copy and the original share no mutable state. Callers get an Object and
         * must cast it to JSPostData.
         */
        @Override
        public Object clone() {
            try {
                // This call does not throw here because the class implements Cloneable, so the
                // null return in the catch branch is not reached in practice.
                return super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Typed counterpart of the action, data and response fields in JSPostData: data has the
     * caller's type T instead of a String.
     */
    public static class BodyData<T> {
        public String action;
        public T data;
        public String response;
    }

    public static class AppLocation {
        public String ip;
        public String locality;
        public String adminArea;
        /**
         * A double that was never set stays 0.0, so a missing coordinate cannot be told apart from
         * a real zero.
         */
        public double longitude;
        public double latitude;
    }

    public static class ActivityData {
        public String title;
        public String url;
    }

    public static class ResponseLocation {
        /**
         * Status number for the lookup. The data field may stay null if nothing fills it.
         */
        public int code;
        public AppLocation data;
    }

    public static class PhoneInfo {
        public String phoneBrand;
        public String model;
        public String versionRelease;
    }

    public static class DeviceList {

        /**
         * Has no default value, so it is null rather than an empty list until a value is set.
         */
        public List<DeviceInfo> soundBoxs;
    }

    public static class DeviceInfo {
        public String name;
        public String appId;
        public String deviceId;
        public String serialNumber;
        public String hardware;
        public String home;
        public String room;
        public String presence;//wifi-设备正在当前局域网中; lan-发现了多个同型号音箱; other-其他情况
        public String romVersion;
    }

    public static class VoiceNotifyEvent {
        public String appId;
        public String deviceId;
        public String eventName;
        public String voicePrintName;
        public String voicePrintId;
    }
    //callAppServiceWithResponse以及getAppAuth方法内部生成的callbackId请求实体类 传递到原生端
    public static class Data {
        public String appId;
        public String userId;
        public String deviceId;
        /**
         * An int, so an unset code reads as 0.
         */
        public int code;
        public String authorization;
    }
    //通过自定义tunnel将加密的XiaoaiSound数据传递到原生端实体类
    public static class XiaoAiSound {
        public String appId;
        public String userId;
        public String deviceId;
        public String authorization;
    }

    //提供给H5调用原生提供smarthome数据
    public static class DialogBaseInfo {
        public String appVersion;
        public String source;
        public String androidVersion;
        public String miVersion;
        public String userIcon;
        public String osType;
        public String deviceId;
        public String model;
    }

    public static class Toast {
        public int type;
        public String text;
    }

    //设置语种交互格式
    public static class PageInfo {
        public String pageType;
    }

    public static class NlpQuery {
        public String text;
    }


    public static class ToneQuery {
        public String deviceId;
    }

    public static class ToneInfo {
        /**
         *  0检测不到 1 中文 2 英文 3中文英文随时切换
         */
        public int tone_type;
        /**
         * 检测到的语言
         */
        public String language_name;
        /**
         * 供应商
         */
        public String vendor_name;
        public String deviceId;
        /**
         * toast提示 和 跳转个人信息身份 电话 等
         */
        public String switch_src;
    }


    public static class AIBrainRequest {
        public String deviceId;
        public String content;
    }
}
