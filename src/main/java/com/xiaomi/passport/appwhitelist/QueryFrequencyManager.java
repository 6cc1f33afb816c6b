/*
 * Limits each signature to 1000 queries per day and keeps the count both in memory and in shared
 * storage. checkFrequency locks on a per-signature object and loads the stored count on first use.
 * It starts a fresh count when none is stored or the stored one belongs to an earlier day, then
 * checks the limit and records the query.
 */
package com.xiaomi.passport.appwhitelist;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 查询频率控制。
 */
class QueryFrequencyManager {
    private static final Integer MAX_QUERIES_PER_DAY = 1000; // 每天查询上限

    /**
     * putIfAbsent keeps one lock object per signature, so calls for the same signature run one at
     * a time while different signatures do not block each other.
     */
    private static ConcurrentHashMap<String, Object> queryFrequencyLocks = new ConcurrentHashMap<>();
    private static Map<String, QueryFrequency> queryFrequencyMap = Collections.synchronizedMap(new HashMap<String, QueryFrequency>());

    private final SPUtil spUtil = new SPUtil();

    /**
     * 检查某签名今天的查询次数是否仍未达到上限，并记录本次查询。
     */
    boolean checkFrequency(String sign) {
        boolean result = false;
        // A null or empty signature returns false and records nothing.
        if (!TextUtils.isEmpty(sign)) {
            queryFrequencyLocks.putIfAbsent(sign, new Object());
            synchronized (queryFrequencyLocks.get(sign)) {
                QueryFrequency queryFrequency = queryFrequencyMap.get(sign);

                if (queryFrequency == null) {
                    queryFrequency = spUtil.load(sign);
                    queryFrequencyMap.put(sign, queryFrequency);
                }
                boolean invalid = queryFrequency == null || !queryFrequency.isForToday();
                if (invalid) {
                    queryFrequency = new QueryFrequency();
                    queryFrequencyMap.put(sign, new QueryFrequency());
                }

                try {
                    // Compares the count before this query is added, so counts 0 through 999 pass:
                    // the first 1000 calls of a day return true and the 1001st returns false.
                    result = queryFrequency.frequency < QueryFrequencyManager.MAX_QUERIES_PER_DAY;
                } finally {
                    // In finally, so the count is incremented, cached and saved even when the
                    // limit is already reached.
                    queryFrequency = queryFrequency.copyIncremented();
                    queryFrequencyMap.put(sign, queryFrequency);
                    spUtil.save(sign, queryFrequency);
                }
            }
        }

        return result;
    }

    private static class SPUtil extends SPUtilBase {
        private void save(String sign, QueryFrequency queryFrequency) {
            saveString(getKey(sign), queryFrequency.toString());
        }

        private QueryFrequency load(String sign) {
            return QueryFrequency.fromString(getString(getKey(sign)));
        }

        private String getKey(String sign) {
            return String.format("query_frequency_%s", sign);
        }
    }

    /**
     * ms is set when a fresh count is created and copyIncremented carries it over unchanged, so it
     * marks the day the count belongs to.
     */
    static class QueryFrequency {
        @SerializedName("frequency")
        final int frequency;
        @SerializedName("ms")
        final long ms;

        QueryFrequency() {
            this(0, System.currentTimeMillis());
        }

        QueryFrequency copyIncremented() {
            return new QueryFrequency(frequency + 1, ms);
        }

        private QueryFrequency(int frequency, long ms) {
            this.frequency = frequency;
            this.ms = ms;
        }

        @SuppressWarnings("SimplifiableIfStatement")
        boolean isForToday() {
            // Days are counted from the epoch in UTC. Example: ms = 90,000,000 is day 1, the same
            // as any now from 86,400,000 to 172,799,999.
            return (ms / MS_PER_DAY) == (System.currentTimeMillis() / MS_PER_DAY);
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public static QueryFrequency fromString(String json) {
            return new Gson().fromJson(json, QueryFrequency.class);
        }

        private static final long MS_PER_DAY = TimeUnit.DAYS.toMillis(1);
    }
}
