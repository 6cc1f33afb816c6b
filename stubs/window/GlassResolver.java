/*
 * Stand-in for the maker's UI library (miuix) resolver of a day/night glass token (no served
 * package provides it): the glass parameters of the light or the dark token. A token gives a
 * corner radius and a shadow; it has no offset, and the platform has no bloom stroke.
 */
package window;

import miuix.theme.token.MaterialDayNightToken;
import miuix.theme.token.MaterialToken;

public final class GlassResolver {
    private final MaterialDayNightToken token;

    private GlassResolver(MaterialDayNightToken token) {
        this.token = token;
    }

    /** The resolver of the token, or null without a token. */
    public static GlassResolver of(MaterialDayNightToken token) {
        return token == null ? null : new GlassResolver(token);
    }

    /** The parameters of the light or the dark token, or null when that mode has no token. */
    public GlassParams paramsFor(boolean light) {
        MaterialToken modeToken = token.get(!light);
        if (modeToken == null) {
            return null;
        }
        GlassParams.CornerRadius radius = modeToken.cornerRadius > 0
                ? new GlassParams.CornerRadius(modeToken.cornerRadius) : null;
        return new GlassParams(radius, null, null, modeToken.shadow);
    }
}
