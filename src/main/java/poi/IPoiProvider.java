package poi;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

/**
 * A POI search backend: finds places for a keyword in a city, and rebuilds an item from the record
 * an earlier search returned.
 */
public interface IPoiProvider {
    Observable<List<IPoiItem>> search(Context context, String keyword, String city);

    IPoiItem toItem(Serializable origin);
}
