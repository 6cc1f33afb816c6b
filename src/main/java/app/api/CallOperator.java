package app.api;

import app.video.VideoLayoutManager;

import java.util.List;

/** Runs a call: placing, answering and ending it, and its camera, microphone, speaker and video. */
public interface CallOperator {
    /** Sets up the engine for the next call, with the layout its video goes to. */
    void initVoip(VideoLayoutManager callLayout, int videoResolutionValue);

    void makeCall(long vuid, int mediaType);

    void makeCallToMiId(List members, int mediaType);

    void acceptCall(int mediaType);

    void cancelCall();

    void changeCallType(int mediaType);

    void destroy();

    void startPreview();

    void stopPreview();

    boolean isPreviewing();

    void switchCamera();

    boolean isFrontCameraInUse();

    void exchangeWindow();

    void setRemoteStyle(long uid, int showMode);

    void setLocalMirrorType(int mirrorType);

    void setBeautyLevel(int beautyLevel);

    int getResolution();

    void setResolution(int resolution);

    boolean isLocalVideoEnabled();

    void muteLocalVideo(boolean isMute);

    boolean isLocalAudioEnabled();

    boolean isLocalAudioMuted();

    void muteLocalAudio(boolean isMute);

    boolean isSpeakerOn();

    void setAudioSpeaker(boolean isSpeaker);
}
