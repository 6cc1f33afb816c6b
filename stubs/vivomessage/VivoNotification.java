/*
 * Stand-in for the vivo push SDK's notification message (its push service can't be had, so none
 * arrives): the title, content and key-value params that the app hands to its push handler.
 */
package vivomessage;

import java.util.HashMap;
import java.util.Map;

public class VivoNotification {
    private String title;
    private String content;
    private final Map<String, String> params = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "VivoNotification{title=" + title + ", content=" + content + ", params=" + params + "}";
    }
}
