/*
 * Tracks a ranking score for one host as a running sum over up to 30 recent weighted samples, and
 * round-trips that state through JSON. compareTo orders hosts with the highest score first.
 * fromJson and toJson copy the timestamp, score, host and samples. Those two methods and addSample
 * are synchronized on the instance, so they do not interleave on one object.
 */
package com.xiaomi.push;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HostScore implements Comparable {
    String host;
    protected int score;
    /**
     * Oldest first: addSample appends at the tail and trims from the head.
     */
    private final LinkedList<HostSample> samples = new LinkedList<HostSample>();
    private long timestamp = 0;

    public HostScore() {
        this(null, 0);
    }

    public HostScore(String host) {
        this(host, 0);
    }

    public HostScore(String host, int score) {
        this.host = host;
        this.score = score;
    }

    /**
     * Returns other minus this, so a higher score sorts first: with this at 5 and other at 8 the
     * result is 3, which places this after other. A null other yields 1.
     */
    public int compareScore(HostScore other) {
        if (other == null) {
            return 1;
        }
        return other.score - this.score;
    }

    /**
     * Appends the parsed samples to any already held instead of replacing them, and takes the
     * score as stored rather than recomputing it from the samples.
     */
    public synchronized HostScore fromJson(JSONObject json) throws JSONException {
        timestamp = json.getLong("tt");
        score = json.getInt("");
        host = json.getString("host");
        JSONArray sampleArray = json.getJSONArray("");
        for (int i = 0; i < sampleArray.length(); i++) {
            JSONObject jsonSample = sampleArray.getJSONObject(i);
            samples.add(new HostSample().fromJson(jsonSample));
        }
        return this;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("tt", timestamp);
        json.put("", score);
        json.put("host", host);
        JSONArray sampleArray = new JSONArray();
        Iterator<HostSample> it = samples.iterator();
        while (it.hasNext()) {
            sampleArray.put(it.next().toJson());
        }
        json.put("", sampleArray);
        return json;
    }

    @Override
    public int compareTo(Object another) {
        return compareScore((HostScore) another);
    }

    protected synchronized void addSample(HostSample sample) {
        if (sample != null) {
            samples.add(sample);
            int weight = sample.getWeight();
            if (weight > 0) {
                score += sample.getWeight();
            } else {
                // a negative sample is weighted by the run of trailing negative samples
                int count = 0;
                // Counts back from the sample just added, so with earlier weights 2, -1, -1 and a
                // new -1 the run is 3 and the score drops by 3.
                for (int i = samples.size() - 1; i >= 0 && samples.get(i).getWeight() < 0; i--) {
                    count++;
                }
                score += weight * count;
            }
            // Once there are more than 30 samples, the oldest is dropped and its raw weight is
            // taken back out of the score.
            if (samples.size() > 30) {
                HostSample removed = samples.remove();
                score -= removed.getWeight();
            }
        }
    }

    @Override
    public String toString() {
        return host + ":" + score;
    }
}
