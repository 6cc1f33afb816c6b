package net.drariro;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.client.IPacketListener;
import com.mi.drariro.sdk.client.IPushPacketListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the packets and pushes that the link delivers and hands each to the listeners that
 * registered its command, in the order they were added, until one of them handles it.
 */
public class PacketDispatcher implements IPacketListener, IPushPacketListener {

    public interface PacketListener {
        /** Returns true when the packet is handled and no later listener should see it. */
        boolean onPacketReceived(PacketData packetData);

        String[] getCommands();
    }

    private final Map<String, List<PacketListener>> listeners = new ConcurrentHashMap<>();

    public void addListener(PacketListener listener) {
        for (String command : listener.getCommands()) {
            listeners.computeIfAbsent(command, c -> new CopyOnWriteArrayList<>()).add(listener);
        }
    }

    @Override
    public void onReceive(List<PacketData> packets) {
        for (PacketData packet : packets) {
            dispatch(packet);
        }
    }

    @Override
    public void onReceive(PacketData packet) {
        dispatch(packet);
    }

    private void dispatch(PacketData packetData) {
        List<PacketListener> registered = packetData == null ? null : listeners.get(packetData.getCommand());
        if (registered == null) {
            return;
        }
        for (PacketListener listener : registered) {
            if (listener.onPacketReceived(packetData)) {
                return;
            }
        }
    }
}
