/*
 * Caps the text size of the search field found by android.R.id.input, doing nothing when the view,
 * resources or field is missing. It shrinks the text only when both the current size and the
 * default search dimension exceed the limit, measured in dp. Example: density 3, 54 px text and a
 * limit of 16 gives 18 dp, so the text becomes 16 dp, or 48 px. The new size uses
 * COMPLEX_UNIT_DIP, so it does not scale with the user's font-size setting.
 */
package floating;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import resources.DimenIds;

public abstract class SearchTextSizer {
    public static void limitSearchTextSize(Resources resources, View view, int maxSizeSp) {
        TextView searchEditText;
        if (view != null && resources != null && (searchEditText = (TextView) view.findViewById(android.R.id.input)) != null) {
            float searchTextSizePx = resources.getDimensionPixelSize(DimenIds.miuix_appcompat_search_edit_text_size);
            float density = resources.getDisplayMetrics().density;
            float maxSize = maxSizeSp;
            float currentTextSizeSp = searchEditText.getTextSize() / density;
            if (currentTextSizeSp > maxSize && (searchTextSizePx / density) > maxSize) {
                searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, maxSize);
            }
        }
    }
}
