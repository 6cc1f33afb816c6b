/*
 * Declares what the app asks of the device manager: fetching and binding the account's device
 * list, choosing the current device, renaming and unbinding, filtered views of the list, and the
 * stereo and multi-room groups a device belongs to. Calls that report through an
 * IncompleteApiListener tell the caller only whether they succeeded, not a result. The other
 * methods read or set state held by the implementation.
 */
package com.xiaomi.mico.api.device;

import android.content.Context;

import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MultiRoomData;
import com.xiaomi.mico.api.model.StereoData;

import java.util.List;

/**
 * The account's devices, the current one, and the groups they play in (MicoManager).
 */
public interface IMicoManager {
    String getCurrentMicoType();

    String getCurrentMicoType(Admin.Mico mico);

    void getMicoList(IncompleteApiListener listener, boolean trySelectOnline);

    /**
     * This adds the isBindDevice flag to the two-flag overload above. The listener again learns
     * only success or failure.
     */
    void getMicoList(IncompleteApiListener listener, boolean trySelectOnline, boolean isBindDevice);

    List<Admin.Mico> getMicoList();

    void bindMico(String payload, String name, String region, IncompleteApiListener listener);

    void reset();

    void startCheck();

    void stopCheck();

    void resetCheckTimestamp();

    void loadPersistentData();

    void updateGroupedDeviceName(Admin.Mico currentMico, boolean forceFetch);

    void restartMainActivity(Context context);

    boolean hasValidMico();

    Admin.Mico getCurrentMico();

    String getCurrentMicoID();

    String getCurrentMicoAddress();

    String getCurrentMicoName();

    String getCurrentMicoSN();

    String getCurrentMicoMac();

    boolean currentMicoIsAiProtocolV3();

    boolean currentPlayingMicoIsAiProtocolV3();

    boolean isCurrentMicoK03();

    boolean isCurrentMicoK03(Admin.Mico mico);

    boolean isCurrentMicoSupportAvout();

    boolean currentMicoHasCapabilityMeshConflictCheck();

    /**
     * A device can be selected by three keys: MIoT DID, private device id or MAC. Each method
     * returns a boolean to the caller.
     */
    boolean selectMicoByMiotDID(String miotDID);

    boolean selectMicoById(String devicePrivateId);

    boolean selectMicoByMac(String mac);

    void renameCurrentMico(String name, IncompleteApiListener listener);

    void renameMicoByDeviceId(String deviceID, String name, IncompleteApiListener listener);

    /**
     * This adds renameGroupIfNeeded to the three-argument overload, which leaves that choice to
     * the implementation.
     */
    void renameMicoByDeviceId(String deviceID, String name, boolean renameGroupIfNeeded, IncompleteApiListener listener);

    void unbindCurrentMico(IncompleteApiListener listener);

    /**
     * This takes the device itself, whereas unbindCurrentMico acts on the current one.
     */
    void unbindMico(Admin.Mico mico, IncompleteApiListener listener);

    void setMicoDeviceName(String deviceID, String name);

    List<Admin.Mico> getMicoHiddenList();

    List<Admin.Mico> getVoipMicoList();

    List<Admin.Mico> getVoiceMicoList();

    List<Admin.Mico> getVoiceAllMicoList();

    List<Admin.Mico> getOnLineVoipMicoList();

    List<Admin.Mico> getMicoOnlineList();

    List<Admin.Mico> getAllMicoList();

    List<Admin.Mico> getDongleList();

    Admin.Mico getMicoFromAllList(String deviceId);

    Admin.Mico getMicoBySn(String sn);

    Admin.Mico getMicoBySnLastFour(String sn);

    Admin.Mico getMicoFromHiddenListByDeviceId(String deviceId);

    Admin.Mico getMicoByDeviceId(String deviceId);

    Admin.Mico getMicoByMiotId(String miotId);

    List<Admin.Mico> getVoiceMulitiDeviceMicoList();

    List<Admin.Mico> getVoiceMulitiDeviceOnlineMicoList();

    Admin.Mico getVoiceMulitiDeviceOnlineMico();

    /**
     * A temporary device held apart from the current one, with its own setter and id getter.
     */
    Admin.Mico getTempMico();

    void setTempMico(Admin.Mico tempMico);

    String getTempMicoID();

    boolean hasWirelessCombination();

    boolean limitingPlayMusicSize();

    boolean isXimalayaCustom();

    boolean currentIsSurroundSound();

    boolean isDeviceInSurroundSound(String deviceId);

    String getMultiRoomJson();

    MultiRoomData.MultiRoomGroup getMultiRoomGroup();

    void setMultiRoomGroup(MultiRoomData.MultiRoomGroup multiRoomGroup);

    boolean isCurrentDeviceInStereoGroup();

    /**
     * The stereo groups are exchanged both as JSON text (getStereoGroupJson, saveStereoGroupJson)
     * and as typed groups (setStereoGroup, getStereoGroup by groupId).
     */
    String getStereoGroupJson();

    String getStereoServerDeviceId(String groupId);

    StereoData.StereoGroup getStereoGroup(String groupId);

    void setStereoGroup(List<StereoData.StereoGroup> stereoGroupList);

    void saveStereoGroupJson(String stereoListJson);

    /**
     * The clearMultiRoomData flag chooses whether the multi-room state is cleared together with
     * the stereo state.
     */
    void clearStereoData(boolean clearMultiRoomData);

    void clearStereoService(String groupId);

    /**
     * Group info can be looked up for the current device, for a given device or for a device id,
     * and getGroupInfos returns every group.
     */
    Admin.DeviceGroupInfo getCurrentMicoGroupInfo();

    Admin.DeviceGroupInfo getGroupInfoByMico(Admin.Mico mico);

    Admin.DeviceGroupInfo getGroupInfoByDeviceId(String deviceId);

    List<Admin.DeviceGroupInfo> getGroupInfos();

    void clearMicoList();

    String getQueryDeviceId();

    /**
     * Takes the id of the device that playback moved to.
     */
    void onPlaybackDeviceChanged(String deviceId);
}
