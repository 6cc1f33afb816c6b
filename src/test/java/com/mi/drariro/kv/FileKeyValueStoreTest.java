/*
 * Checks that FileKeyValueStore replays its committed edits when a store is opened later on the
 * same folder and name. The last write or removal of a key wins, and a clear leaves nothing.
 */
package com.mi.drariro.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import com.mi.drariro.sdk.chain.XorBase64Codec;
import com.mi.drariro.sdk.data.ServerProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link's cache store: what is written, removed or cleared is what a store opened later reads back. */
@RunWith(RobolectricTestRunner.class)
public class FileKeyValueStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileKeyValueStore open() {
        // Each open uses the same folder, name and codec, so a new store can read what an earlier
        // one wrote.
        return new FileKeyValueStore(folder.getRoot().getAbsolutePath(), "client_0", new XorBase64Codec((byte) 0x77));
    }

    @Test
    public void writesAreReplayedInOrderByAStoreOpenedLater() {
        FileKeyValueStore store = open();
        store.edit().putString("real_name_suid", "42").putBoolean("handshaken", true).commit();
        store.edit().putParcelable("recent_ip_main", new ServerProfile("link.example", 443)).commit();
        // Third commit: handshaken is removed and the suid goes from 42 to 43, so the reopened
        // store must apply the commits in order.
        store.edit().remove("handshaken").putString("real_name_suid", "43").commit();

        FileKeyValueStore reopened = open();
        assertEquals("43", reopened.getString("real_name_suid", null));
        assertFalse(reopened.contains("handshaken"));
        ServerProfile recent = (ServerProfile) reopened.getParcelable("recent_ip_main", ServerProfile.CREATOR, null);
        assertEquals("link.example", recent.getServerIp());
        assertEquals(443, recent.getServerPort());

        reopened.edit().clear().commit();
        assertFalse(open().contains("real_name_suid"));
    }
}
