/*
 * Declares the operations a call engine offers: lifecycle steps (prepare, reset, resume, stop,
 * release, destroy), permission and recording checks, muting, bit rate, room joining, state
 * queries and mode.
 */
package app.call.agora;

public interface CallEngine {
    void prepare();


    void reset();

    void resume();

    void destroy();

    boolean checkPermission(boolean isVoiceChat, boolean isAudience);

    void stop();

    void release();

    boolean isRunning();

    boolean shouldRecord(boolean joint,boolean involvedVideo,boolean isSquare);
    void setMuted(boolean unmute);
    boolean isConnected();
    String getBitRate();
    void joinRoom(boolean on);
    boolean isEnabled();

    boolean isActive();
    void setMode(int mode);
}
