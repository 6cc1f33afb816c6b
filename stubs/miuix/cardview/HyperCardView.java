/*
 * Stand-in for the maker's UI library material card (not served): AndroidX's CardView whose
 * background is the surface of a preset material, in the variant of the screen's night mode.
 */
package miuix.cardview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import material.MaterialHolder;

public class HyperCardView extends CardView {
    public HyperCardView(Context context) {
        super(context);
    }

    public HyperCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HyperCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Paints the card with the holder's variant for the current night mode. */
    public void setMaterial(MaterialHolder holder) {
        boolean light = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES;
        setCardBackgroundColor(holder.resolve(light).color(null));
    }
}
