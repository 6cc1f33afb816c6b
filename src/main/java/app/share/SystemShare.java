/*
 * A ShareListener able to share through the system chooser.
 */
package app.share;

public interface SystemShare extends ShareListener {

    void shareToSystem();

}
