/*
 * Stand-in for the maker's UI library helper that turns a day/night material token into the tone
 * a view is drawn with (which no served package provides): the token's gradient gives the colour
 * spec and its shadow the shadow spec; the platform has no bloom stroke, so none is given.
 */
package window;

import app.style.GradientStyle;
import app.style.ShadowToken;

import miuix.theme.token.MaterialDayNightToken;
import miuix.theme.token.MaterialToken;

public final class AutofillHost {
    private final MaterialDayNightToken token;

    private AutofillHost(MaterialDayNightToken token) {
        this.token = token;
    }

    public static AutofillHost forToken(MaterialDayNightToken token) {
        return new AutofillHost(token);
    }

    /** The tone for the mode, or null when the mode's token has neither a gradient nor a shadow. */
    public ISyncListener get(boolean darkMode) {
        MaterialToken modeToken = token == null ? null : token.get(darkMode);
        if (modeToken == null) {
            return null;
        }
        GradientStyle gradient = modeToken.gradient;
        ISyncListener.ColorSpec colorSpec = gradient == null || gradient.colors == null
                ? null : new ISyncListener.ColorSpec(gradient.colors, gradient.positions);
        ShadowToken shadow = modeToken.shadow;
        ISyncListener.ShadowSpec shadowSpec = shadow == null
                ? null : new ISyncListener.ShadowSpec(shadow.color, shadow.offsetX, shadow.offsetY, shadow.blurRadius);
        if (colorSpec == null && shadowSpec == null) {
            return null;
        }
        return new ISyncListener(colorSpec, shadowSpec, null);
    }
}
