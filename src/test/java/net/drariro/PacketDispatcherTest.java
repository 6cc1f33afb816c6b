/*
 * Tests PacketDispatcher's delivery. Listeners are added with the commands they take. A packet
 * goes to the listeners of its command in the order they were added, and stops at the first one
 * that returns true.
 */
package net.drariro;

import static org.junit.Assert.assertEquals;

import com.mi.drariro.sdk.aidl.PacketData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Packets from the link reach the listeners of their command, in order, until one handles them. */
public class PacketDispatcherTest {

    private static PacketData packet(String command) {
        PacketData packet = new PacketData();
        packet.setCommand(command);
        return packet;
    }

    /**
     * Records name:command for each packet it receives and returns handles, which decides whether
     * dispatch goes on.
     */
    private static PacketDispatcher.PacketListener listener(List<String> seen, String name, boolean handles, String... commands) {
        return new PacketDispatcher.PacketListener() {
            @Override
            public boolean onPacketReceived(PacketData packetData) {
                seen.add(name + ":" + packetData.getCommand());
                return handles;
            }

            @Override
            public String[] getCommands() {
                return commands;
            }
        };
    }

    @Test
    public void aHandledPacketGoesNoFurtherAndOthersReachNobody() {
        List<String> seen = new ArrayList<>();
        PacketDispatcher dispatcher = new PacketDispatcher();
        dispatcher.addListener(listener(seen, "log", false, "signal.invite", "signal.hangup"));
        dispatcher.addListener(listener(seen, "call", true, "signal.invite"));
        dispatcher.addListener(listener(seen, "late", true, "signal.invite"));

        // onReceive takes a list or a single packet. signal.invite reaches log, which returns
        // false, then call, which returns true, so late is never reached.
        dispatcher.onReceive(List.of(packet("signal.invite")));
        dispatcher.onReceive(packet("signal.hangup"));
        dispatcher.onReceive(packet("account.kick"));

        // signal.hangup reaches only log, and account.kick has no listener, so it adds nothing.
        assertEquals(List.of("log:signal.invite", "call:signal.invite", "log:signal.hangup"), seen);
    }
}
