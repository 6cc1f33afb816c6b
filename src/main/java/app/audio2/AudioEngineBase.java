/*
 * Holds an Android context and a fixed gain for audio engine subclasses, and gives them
 * amplifyPCMData, which scales a byte buffer of PCM samples in place and clamps the results.
 */
package app.audio2;

import android.content.Context;

import camera.util.AvLog;

/**
 * AudioEngine base
 */
public abstract class AudioEngineBase {

    //============================= Variables =============================

    protected Context context;
    //Amplify the Audio.
    protected double gainDb =6.0f;
    /**
     * Converts decibels to an amplitude factor, 10^(gainDb/20): 6 dB gives about 1.995, so samples
     * are roughly doubled.
     */
    protected  double gainLinear = Math.pow(10.0f,gainDb/20.0f);
    protected  String tag="";

    //============================= Methods =============================

    public AudioEngineBase (Context context) {
        this.context = context;
    }
    /**
     * Amplify PCM
     *
     * @param audioBuffer    AudioBuffer
     * @param audioBufferLen AudioBuffer's length
     * @param indexGain      gain value
     */
    protected void amplifyPCMData ( byte[] audioBuffer , int audioBufferLen , float indexGain ) {
        // The buffer is changed only when the stated length is exactly 8000; a null buffer or any
        // other length leaves the data untouched.
        if ( null != audioBuffer && 8000 == audioBufferLen ) {
            try {
                float amplified = 0.0f;
                for ( int i = 0 ; i < audioBuffer.length ; i++ ) {
                    amplified = audioBuffer[i] * indexGain;
                    if ( amplified > Byte.MAX_VALUE ) {
                        // Results above the byte range are clamped just inside it, to 126: with
                        // gain 2.0, a sample of 100 becomes 200 and is stored as 126.
                        amplified = (float) ( Byte.MAX_VALUE - 1 );
                    } else if ( amplified < Byte.MIN_VALUE ) {
                        // Results below the range are clamped to -127 rather than -128, mirroring
                        // the upper bound.
                        amplified = (float) ( Byte.MIN_VALUE + 1 );
                    }
                    audioBuffer[i] = (byte) ( amplified );
                }
            } catch ( Exception e ) {
                AvLog.error("AudioEngineBase","amplifyPCMData Exception:" + e.getLocalizedMessage());
            }
        }
    }
}
