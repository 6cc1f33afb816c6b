/*
 * VIP membership status whose start and end times, in epoch milliseconds, are formatted as
 * yyyy-MM-dd for display.
 */
package com.xiaomi.mico.api.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MiAudioBookMemberStatus implements MemberStatusInterface{
    public boolean vip;
    public long vipStartAt; //会员开始时间
    public long vipExpiredAt; //会员结束时间
    public long userId;

    /**
     * Builds a new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
     * default locale and time zone.
     */
    private static SimpleDateFormat getDateFormat(){
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    public String getVipEndTime() {
        // Date treats vipExpiredAt as milliseconds, so a value in seconds would format as a day
        // near the epoch.
        Date date = new Date(vipExpiredAt);
        return getDateFormat().format(date);
    }

    public String getVipStartAtTime(){
        Date date = new Date(vipStartAt);
        return getDateFormat().format(date);
    }

    @Override
    public boolean isVipOpened() {
        return vip;
    }
}
