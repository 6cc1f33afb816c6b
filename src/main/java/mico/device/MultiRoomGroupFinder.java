/*
 * Keeps one shared instance that searches the multi-room groups held in cachedGroup for a device.
 * Both methods walk the same path, cachedGroup.pairedGroupInfo.multiRoom.groups, skip null groups
 * and compare each member's deviceId with the one asked for. findGroupByDeviceId returns the first
 * group containing the device, and containsDevice only reports whether one exists. While any step
 * on that path is null, they return null and false.
 */
package mico.device;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoLanGroup;
import com.xiaomi.mico.api.model.MultiRoomData;

import java.util.Iterator;

/**
 * Looks up multi-room groups of the cached LAN group by device.
 */
public class MultiRoomGroupFinder {

    private static final MultiRoomGroupFinder INSTANCE = new MultiRoomGroupFinder();

    private MultiRoomGroupFinder() {
    }

    public static MultiRoomGroupFinder getInstance() {
        return INSTANCE;
    }

    /**
     * The only data the lookups read; null means no groups are known.
     */
    private MicoLanGroup cachedGroup = null;

    /**
     * Groups are searched in list order, so if a device is in several groups, the first one found
     * is returned.
     */
    public MultiRoomData.MultiRoomGroup findGroupByDeviceId(String deviceId) {
        if (cachedGroup != null && cachedGroup.pairedGroupInfo != null) {
            MultiRoomData roomData = cachedGroup.pairedGroupInfo.multiRoom;
            if (roomData != null && roomData.groups != null) {
                Iterator<MultiRoomData.MultiRoomGroup> groupIterator = roomData.groups.iterator();

                while (groupIterator.hasNext()) {
                    MultiRoomData.MultiRoomGroup group = groupIterator.next();
                    if (group == null) {
                        continue;
                    }

                    // Unlike the groups list, members is not null-checked, so every non-null group
                    // must have a members list and every member a deviceId.
                    Iterator<MultiRoomData.MultiRoomMember> memberIterator = group.members.iterator();

                    while (memberIterator.hasNext()) {
                        MultiRoomData.MultiRoomMember mico = memberIterator.next();
                        // equals is called on the member's ID, so a null deviceId argument never
                        // matches and the method returns null.
                        if (mico.deviceId.equals(deviceId)) {
                            return group;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same walk as findGroupByDeviceId, but it compares against mico.deviceID and stops at the
     * first match with true.
     */
    public boolean containsDevice(Admin.Mico mico) {
        if (cachedGroup != null && cachedGroup.pairedGroupInfo != null) {
            MultiRoomData roomData = cachedGroup.pairedGroupInfo.multiRoom;
            if (roomData != null && roomData.groups != null) {
                Iterator<MultiRoomData.MultiRoomGroup> groupIterator = roomData.groups.iterator();

                while (groupIterator.hasNext()) {
                    MultiRoomData.MultiRoomGroup group = groupIterator.next();
                    if (group == null) {
                        continue;
                    }

                    Iterator<MultiRoomData.MultiRoomMember> memberIterator = group.members.iterator();

                    while (memberIterator.hasNext()) {
                        MultiRoomData.MultiRoomMember roomMember = memberIterator.next();
                        if (roomMember.deviceId.equals(mico.deviceID)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
