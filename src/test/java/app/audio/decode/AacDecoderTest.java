package app.audio.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.media.MediaFormat;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
public class AacDecoderTest {

    @After
    public void clearCodecs() {
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void decodesOnlyTheGivenRangeOfTheBuffer() {
        // A stand-in codec that passes its input straight through as PCM.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        AacDecoder decoder = new AacDecoder();
        decoder.init();
        byte[] frames = {9, 9, 1, 0, 2, 0, 9, 9};
        byte[] pcm = new byte[64];

        // As with a real codec, the first call only reports the output format, so its frame is
        // ready together with the next one, and both come out of that call, one after the other.
        decoder.decode(frames, 2, 4, pcm, pcm.length);
        int pcmLength = decoder.decode(frames, 2, 4, pcm, pcm.length);

        // Each frame's two samples 1 and 2, each raised by the decoder's gain of 3.
        assertEquals(8, pcmLength);
        assertArrayEquals(new byte[]{3, 0, 6, 0, 3, 0, 6, 0}, Arrays.copyOf(pcm, pcmLength));
        decoder.release();
    }
}
