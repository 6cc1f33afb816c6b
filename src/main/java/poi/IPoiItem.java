package poi;

import java.io.Serializable;

/**
 * One place a POI search found: what the address list shows, and the backend's own record
 * ({@link #getOrigin()}), which the picker hands back to its caller.
 */
public interface IPoiItem {
    String getCity();

    /** The line the list shows, e.g. "district name". */
    String getLabel();

    String getDesc();

    String getName();

    Serializable getOrigin();
}
