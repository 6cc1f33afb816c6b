/*
 * Stand-in for the maker's UI library glass tones (miuix.theme.token, obfuscated name a_2), which
 * no served package provides: the tone a material token tints its surface with. Called members
 * only: q, the light tone (a white tint), and s, the dark tone (a black tint).
 */
package miuix.theme.token;

public enum a_2 {
    q(0xFFFFFF),
    s(0x000000);

    /** The tint's colour without alpha. */
    public final int rgb;

    a_2(int rgb) {
        this.rgb = rgb;
    }
}
