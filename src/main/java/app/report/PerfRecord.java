/*
 * Adds a result code, a count and a latency to the JSON built by StatsEntry.
 */
package app.report;

import common.BaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfRecord extends StatsEntry {
    public int code;
    /**
     * Both start at -1, so a record whose count or latency was never set serializes -1, not 0.
     */
    public long perfCounts = -1;
    public long perfLatencies = -1;

    /**
     * Returns a fresh record with the defaults above.
     */
    public static PerfRecord create() {
        return new PerfRecord();
    }

    /**
     * Returns null when the parent gives no object or a put throws; the exception is logged.
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            if (json == null) {
                return null;
            }
            json.put("code", this.code);
            json.put("perfCounts", this.perfCounts);
            json.put("perfLatencies", this.perfLatencies);
            return json;
        } catch (JSONException e) {
            BaseDialog.logException(e);
            return null;
        }
    }

    @Override
    public String getName() {
        return super.getName();
    }
}
