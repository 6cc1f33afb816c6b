/*
 * Describes a server-configured pop-up dialog and decides whether it may show, from its time
 * window, its image and a per-user count limit read through MicoFactory's dialog bridge.
 */
package com.xiaomi.mico.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.common.util.GsonUtil;

public class DialogConfig {
    public String name; //用于表识唯一弹窗
    public String alertID; //弹窗的唯一标记
    public String alertAction;//弹窗跳转链接
    public String img;//弹窗图片的url
    public String position; //弹窗的在系统弹窗列表中的位置
    private long start; //开始时间
    private long end; // 结束时间
    public String desc;//弹窗的描述文字
    public String background;//背景色
    public int imgWidth;//图片宽度
    public int imgHeight;//图片高度
    public int stay;//弹窗停留时间
    public int maxTimes;//同一用户弹窗最多显示的次数
    public String trackKey;// 弹窗的唯一标识

    /**
     * Builds a separate instance by writing this object to JSON and parsing it back.
     */
    public DialogConfig copy() {
        String json = GsonUtil.toJson2(this);
        return GsonUtil.fromJsonClass(json, DialogConfig.class);
    }

    public boolean isExpired() {
        return !isNotExpired();
    }

    /**
     * Uses a half-open window in epoch milliseconds: now equal to start counts, now equal to end
     * is expired.
     */
    public boolean isNotExpired() {
        long now = System.currentTimeMillis();
        return now >= start && now < end;
    }

    /**
     * The history lookup runs only after the local checks pass; with maxTimes 3, a history count
     * of 2 passes and 3 fails.
     */
    public boolean isValid(Context context) {
        if (isExpired()) return false;
        if (TextUtils.isEmpty(img)) return false;
        if (maxTimes <= 0) {
            return false;
        }
        int historyCount = MicoFactory.getDialogADBridge().getHistoryCount(context, this);
        return historyCount < maxTimes;
    }

    @Override
    public String toString() {
        return "DialogConfig{" +
                "alertID='" + alertID + '\'' +
                ", alertAction='" + alertAction + '\'' +
                ", img='" + img + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
