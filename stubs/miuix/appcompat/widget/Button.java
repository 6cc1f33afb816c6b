/*
 * Stand-in for the maker's UI library button (not served): AppCompat's button, which can be given a
 * preset material; the material is drawn as a rounded background in the glass tone of the screen's
 * night mode (white on light screens, black on dark ones) at 60% opacity.
 */
package miuix.appcompat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import materialpreset.ButtonMaterials;

public class Button extends AppCompatButton {
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the button with the preset material; null keeps the current background. */
    public void setMaterial(ButtonMaterials material) {
        if (material == null) {
            return;
        }
        boolean night = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        GradientDrawable glass = new GradientDrawable();
        glass.setColor(night ? 0x99000000 : 0x99FFFFFF);
        glass.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        setBackground(glass);
    }
}
