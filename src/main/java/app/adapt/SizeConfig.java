/*
 * Contract for a dp size and whether it is based on width.
 */
package app.adapt;

public interface SizeConfig {
    float getSizeInDp();

    boolean isBaseOnWidth();
}
