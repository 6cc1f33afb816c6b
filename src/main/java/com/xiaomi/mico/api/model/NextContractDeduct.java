/*
 * Holds the next charge of a signed auto-deduct contract, filled through plain accessor pairs,
 * with status checks and a countdown to the charge time. hasData tests only the contract id, and
 * the status checks compare the integer status with fixed codes. withinFiveDays compares
 * deductTime with the current clock and returns, in a LastDayInfo, whether the charge falls one to
 * five days ahead and how many whole days remain.
 */
package com.xiaomi.mico.api.model;

import logging.Logger3;

import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.concurrent.TimeUnit;

public class NextContractDeduct {

    public String resourceOrigin;

    private long cancelledTime;
    private String deductContractId;
    private long deductPeriod;
    private long deductTime;
    private boolean isAgreeDeduct;
    private int payFee;
    private String paymentChannel;
    private String resourceId;
    private String resourceName;
    private long signTime;
    private int status;

    public long getCancelledTime() {
        return cancelledTime;
    }

    public String getDeductContractId() {
        return deductContractId;
    }

    public long getDeductPeriod() {
        return deductPeriod;
    }

    public long getDeductTime() {
        return deductTime;
    }

    public boolean getIsAgreeDeduct() {
        return isAgreeDeduct;
    }

    public int getPayFee() {
        return payFee;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public long getSignTime() {
        return signTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only the contract id decides whether a record counts as present; it delegates to
     * ContainerUtil.isNotEmpty, so the other fields are not checked.
     */
    public boolean hasData() {
        return ContainerUtil.isNotEmpty(deductContractId);
    }

    /**
     * Status 3 is the only value that counts as canceled by the user.
     */
    public boolean isCanceledByUser() {
        return status == 3;
    }

    /**
     * Status 2 is the only value that counts as in effect; any other code, including the default
     * 0, makes this false.
     */
    public boolean isInEffect() {
        return status == 2;
    }

    public void setCancelledTime(long cancelledTime) {
        this.cancelledTime = cancelledTime;
    }

    public void setDeductContractId(String deductContractId) {
        this.deductContractId = deductContractId;
    }

    public void setDeductPeriod(long deductPeriod) {
        this.deductPeriod = deductPeriod;
    }

    public void setDeductTime(long deductTime) {
        this.deductTime = deductTime;
    }

    public void setIsAgreeDeduct(boolean agreeDeduct) {
        isAgreeDeduct = agreeDeduct;
    }

    public void setPayFee(int payFee) {
        this.payFee = payFee;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * deductTime and the clock are subtracted directly, so both must be epoch milliseconds.
     * Example: 3.5 days left gives (true, 3); 6 days gives (false, 6); 10 hours or a time already
     * past gives (false, 0).
     */
    public LastDayInfo withinFiveDays() {
        boolean curWithinFiveDays;
        long currentTimeMillis = System.currentTimeMillis();
        long timeDif = deductTime - currentTimeMillis;
        Logger3.builder("NextContractDeduct").log("withinFiveDays, currentTimeMillis:%d, deductTime:%d timeDif:%d"
                , new Object[]{currentTimeMillis, deductTime, timeDif});
        // Anything under one full day, including a negative difference for a past charge, returns
        // early with zero days so callers never see a partial last day.
        if (timeDif < TimeUnit.DAYS.toMillis(1)) {
            return new LastDayInfo(false, 0);
        }

        if (timeDif <= TimeUnit.DAYS.toMillis(5)) {
            curWithinFiveDays = true;
        } else {
            curWithinFiveDays = false;
        }
        // TimeUnit.convert truncates toward zero, so 4 days 23 hours reports 4, not 5.
        long lastDay = TimeUnit.DAYS.convert(timeDif, TimeUnit.MILLISECONDS);
        return new LastDayInfo(curWithinFiveDays, lastDay);
    }

    /**
     * Result pair from withinFiveDays; lastDay is only meaningful when at least one day remains,
     * otherwise it is 0.
     */
    public static class LastDayInfo{
        public boolean withinFiveDays;
        public long lastDay;

        public LastDayInfo(boolean withinFiveDays, long lastDay) {
            this.withinFiveDays = withinFiveDays;
            this.lastDay = lastDay;
        }
    }
}
