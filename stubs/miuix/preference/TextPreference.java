/*
 * Stand-in for the maker's UI library text item of a preference screen (miuix), which no served
 * package provides: a plain AndroidX preference with its title and summary.
 */
package miuix.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class TextPreference extends Preference {
    public TextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
