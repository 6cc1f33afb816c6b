/*
 * Adds an event's id, type, time and content to the JSON built by StatsEntry. It returns null when
 * the parent gives no object or a put fails.
 */
package app.report;

import common.BaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends StatsEntry {
    public String eventId;
    public int eventType;
    public long eventTime;
    public String eventContent;

    /**
     * A null eventContent is written as an empty string, so that key is always present. In
     * org.json, putting a null eventId removes that key instead.
     */
    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            if (json == null) {
                return null;
            }
            json.put("eventId", this.eventId);
            json.put("eventType", this.eventType);
            json.put("eventTime", this.eventTime);
            json.put("eventContent", this.eventContent == null ? "" : this.eventContent);
            return json;
        } catch (JSONException e) {
            BaseDialog.logException(e);
            return null;
        }
    }

    /**
     * Adds nothing; it returns the StatsEntry name.
     */
    @Override
    public String getName() {
        return super.getName();
    }
}
