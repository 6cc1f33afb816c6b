/*
 * Turns any input object into its string form.
 */
package text.format;

public interface Formatter {
    String format(Object input);
}
