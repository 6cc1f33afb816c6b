/*
 * Contract for decoders turning compressed audio into 16-bit little-endian PCM.
 */
package app.audio.decode;

public abstract class AudioDecoder {
    public abstract int decode(byte[] buffer, int offset, int length, byte[] pcmS16LeBuffer, int pcmS16LeLength);

    public abstract void init();

    public abstract void release();
}
