/*
 * Stand-in for the maker's UI library blend mode tokens (miuix.theme.token.BlendModeToken), which
 * no served package provides: each names a way of blending a gradient layer by a code.
 */
package miuix.theme.token;

public enum BlendModeToken {
    SRC_OVER(0),
    OVERLAY(1),
    SOFT_LIGHT(2),
    COLOR_DODGE(3),
    COLOR_BURN(4),
    PLUS_LIGHTER(5),
    PLUS_DARKER(6),
    HARD_LIGHT(7),
    LUMINOSITY(8);

    public final int value;

    BlendModeToken(int value) {
        this.value = value;
    }
}
