/*
 * Decodes ADTS AAC frames into 16-bit little-endian PCM through MediaCodec and multiplies each
 * sample by a gain. init must configure and start the codec before decode is called, and release
 * stops it. Each decode call queues at most one input frame, then drains every output buffer that
 * is ready into the caller's array.
 */
package app.audio.decode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import camera.util.AvLog;

public class AacDecoder extends AudioDecoder {
    private MediaCodec codec;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private byte[] pcmBuffer;
    /**
     * The multiplier applied to each sample. A value of 0 or less skips amplification.
     */
    private int gain = 3;

    @Override
    public int decode(byte[] buffer, int offset, int length, byte[] pcmS16LeBuffer, int pcmS16LeLength) {
        int pcmLength = 0;
        // The MediaCodec timeout is in microseconds, so this waits up to 10 ms. If no input buffer
        // is free, the frame is not queued, but ready output is still drained.
        int inputIndex = codec.dequeueInputBuffer(10000);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = codec.getInputBuffers()[inputIndex];
            inputBuffer.clear();
            inputBuffer.put(buffer, offset, length);
            codec.queueInputBuffer(inputIndex, 0, length, 0, 0);
        }

        int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
        while (outputIndex >= 0) {
            //创建decode buffer
            ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
            if (pcmBuffer == null && outputBuffer != null) {
                // Sized once from the limit of the first output buffer and reused for all later
                // outputs.
                pcmBuffer = new byte[outputBuffer.limit()];
            }
            //解码数据
            if (outputBuffer != null) {
                outputBuffer.get(pcmBuffer, 0, pcmBuffer.length);
            }
            if (pcmBuffer != null) {
                if (gain > 0) {
                    int i, k;
                    short high, low;
                    int temp;
                    for (i = 0; i < pcmBuffer.length; i += 2) {
                        // Rebuilds a little-endian sample from its low and high bytes. For
                        // example, 0x10 then 0x01 gives 0x0110 = 272, and times 3 gives 816 =
                        // 0x0330, which is written back as 0x30, 0x03.
                        low = (short) (pcmBuffer[i] & 0xff);
                        high = (short) (pcmBuffer[i + 1] & 0xff);
                        // The short cast restores the sign, so the bytes 0x00, 0x80 give -32768.
                        temp = (short) (high << 8 | low);
                        temp = temp * gain;
                        // Clamps to the 16-bit range. A sample of 20000 times 3 is 60000, which
                        // becomes 32767.
                        if (temp > Short.MAX_VALUE) {
                            temp = Short.MAX_VALUE;
                        } else if (temp < Short.MIN_VALUE) {
                            temp = Short.MIN_VALUE;
                        }
                        // Writes the low byte first, then the high byte, keeping little-endian
                        // order.
                        for (k = 0; k < 2; k++) {
                            pcmBuffer[i + k] = Integer.valueOf(temp & 0xff).byteValue();
                            temp >>= 8;
                        }
                    }
                }
                // Output is appended at pcmLength and pcmS16LeLength is not checked, so the
                // caller's array must hold everything drained.
                System.arraycopy(pcmBuffer, 0, pcmS16LeBuffer, pcmLength, pcmBuffer.length);
                pcmLength += pcmBuffer.length;
            }
            //释放buffer
            codec.releaseOutputBuffer(outputIndex, true);
            //查询下一次buffer
            outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
        }
        // The total number of PCM bytes from all drained buffers, or 0 if none was ready.
        return pcmLength;
    }

    @Override
    public void init() {
        AvLog.debug("AACLumiDecodeEx", "initial aac decoder");
        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
            // Mono 16 kHz ADTS input, with codec-specific data supplied as csd-0 before configure.
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 16000);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 24000);
            format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, 1);
            byte[] data = new byte[]{(byte) 0x14, (byte) 0x08};//if aac lc
            format.setByteBuffer("csd-0", ByteBuffer.wrap(data));
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        AvLog.debug("AACLumiDecodeEx", "release aac decoder");
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
                codec = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bufferInfo = null;
    }
}
