/*
 * Checks the exact bytes of two commands built by BleCommandBuilder.
 */
package com.xiaomi.mico.bluetooth;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

/** The set-up commands the app writes to the speaker over Bluetooth LE. */
public class BleCommandBuilderTest {

    @Test
    public void lostSegmentsGoBackAsLittleEndianIndexes() {
        // After the two leading bytes 6 and 2, each index goes out low byte first: 1 becomes 1, 0
        // and 0x0102 becomes 2, 1.
        assertArrayEquals(new byte[]{6, 2, 1, 0, 2, 1},
                BleCommandBuilder.buildLossList(Arrays.asList((short) 1, (short) 0x0102)));
    }

    @Test
    public void thePackageAckCarriesThePackageNumberAsTheSpeakerSendsIt() {
        // 0x0102 is written low byte first, as 2, 1.
        assertArrayEquals(new byte[]{4, 5, 2, 1}, BleCommandBuilder.buildPackageNumAck(0x0102));
    }
}
