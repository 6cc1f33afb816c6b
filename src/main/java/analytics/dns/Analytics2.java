/*
 * Analytics backend contract: initialise with a Context, then track named event maps.
 */
package analytics.dns;

import android.content.Context;

import java.util.Map;

public interface Analytics2 {
    void init(Context context);

    void track(String eventName, Map<String, Object> eventData);
}
