/*
 * Implements IMicoManager as a singleton that holds no device state and does no work. Each query
 * returns a fixed value: an empty string for IDs, names, addresses and JSON, and false for
 * capability and selection checks. Single-device, group and temp-device lookups return null, and
 * list getters return a new empty ArrayList. Setters, check, refresh and clear calls discard their
 * arguments, and no IncompleteApiListener passed in is ever called back. A caller that waits for a
 * listener therefore gets no completion. Because nothing is stored, setTempMico followed by
 * getTempMico still yields null.
 */
package com.xiaomi.mico.api.device

import android.content.Context
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.MultiRoomData
import com.xiaomi.mico.api.model.StereoData

/**
 * Default implementation with safe fallbacks
 */
object DefaultMicoManager : IMicoManager {

    // Basic device operations
    override fun getCurrentMicoType(): String = ""
    /**
     * The mico argument is ignored, so the result is the same as the no-argument overload.
     */
    override fun getCurrentMicoType(mico: Admin.Mico): String = ""

    /**
     * trySelectOnline has no effect, and listener is never notified.
     */
    override fun getMicoList(listener: IncompleteApiListener?, trySelectOnline: Boolean) {}
    override fun getMicoList(
        listener: IncompleteApiListener?,
        trySelectOnline: Boolean,
        isBindDevice: Boolean
    ) {
    }

    /**
     * Builds a fresh empty list on every call; nothing is cached between calls.
     */
    override fun getMicoList(): List<Admin.Mico> = ArrayList()
    /**
     * payload, name and region are ignored; no bind starts and listener is not called.
     */
    override fun bindMico(
        payload: String?,
        name: String?,
        region: String?,
        listener: IncompleteApiListener?
    ) {
    }

    /**
     * reset, startCheck, stopCheck, resetCheckTimestamp and loadPersistentData are all empty, so
     * their call order does not matter here.
     */
    override fun reset() {}
    override fun startCheck() {}
    override fun stopCheck() {}
    override fun resetCheckTimestamp() {}
    override fun loadPersistentData() {}
    override fun updateGroupedDeviceName(currentMico: Admin.Mico?, forceFetch: Boolean) {}
    /**
     * Accepts a null context and does nothing with it.
     */
    override fun restartMainActivity(context: Context?) {}

    // Current Mico operations
    override fun hasValidMico(): Boolean = false
    /**
     * Returns null while the ID, name, SN and MAC getters return empty strings, so callers must
     * handle both forms of "no device".
     */
    override fun getCurrentMico(): Admin.Mico? = null
    override fun getCurrentMicoID(): String = ""
    override fun getCurrentMicoAddress(): String = ""
    override fun getCurrentMicoName(): String = ""
    override fun getCurrentMicoSN(): String = ""
    override fun getCurrentMicoMac(): String = ""
    override fun currentMicoIsAiProtocolV3(): Boolean = false
    override fun currentPlayingMicoIsAiProtocolV3(): Boolean = false
    override fun isCurrentMicoK03(): Boolean = false
    override fun isCurrentMicoK03(mico: Admin.Mico): Boolean = false
    override fun isCurrentMicoSupportAvout(): Boolean = false
    override fun currentMicoHasCapabilityMeshConflictCheck(): Boolean = false
    /**
     * All three select methods report false, and getCurrentMico stays null afterwards.
     */
    override fun selectMicoByMiotDID(miotDID: String): Boolean = false
    override fun selectMicoById(devicePrivateId: String): Boolean = false
    override fun selectMicoByMac(mac: String): Boolean = false
    /**
     * The rename and unbind methods through unbindMico never call their listener.
     */
    override fun renameCurrentMico(name: String, listener: IncompleteApiListener?) {}
    override fun renameMicoByDeviceId(deviceID: String, name: String, listener: IncompleteApiListener?) {}
    /**
     * renameGroupIfNeeded is ignored like the other arguments.
     */
    override fun renameMicoByDeviceId(deviceID: String, name: String, renameGroupIfNeeded: Boolean, listener: IncompleteApiListener?) {}
    override fun unbindCurrentMico(listener: IncompleteApiListener?) {}
    override fun unbindMico(mico: Admin.Mico, listener: IncompleteApiListener?) {}
    override fun setMicoDeviceName(deviceID: String, name: String) {}

    // Device lists
    override fun getMicoHiddenList(): List<Admin.Mico> = ArrayList()
    override fun getVoipMicoList(): List<Admin.Mico> = ArrayList()
    override fun getVoiceMicoList(): List<Admin.Mico> = ArrayList()
    override fun getVoiceAllMicoList(): List<Admin.Mico> = ArrayList()
    override fun getOnLineVoipMicoList(): List<Admin.Mico> = ArrayList()
    override fun getMicoOnlineList(): List<Admin.Mico> = ArrayList()
    override fun getAllMicoList(): List<Admin.Mico> = ArrayList()
    override fun getDongleList(): List<Admin.Mico> = ArrayList()
    /**
     * Every lookup from here through getMicoByMiotId returns null for any key, including an empty
     * one.
     */
    override fun getMicoFromAllList(deviceId: String): Admin.Mico? = null
    override fun getMicoBySn(sn: String): Admin.Mico? = null
    override fun getMicoBySnLastFour(sn: String): Admin.Mico? = null
    override fun getMicoFromHiddenListByDeviceId(deviceId: String): Admin.Mico? = null
    override fun getMicoByDeviceId(deviceId: String): Admin.Mico? = null
    override fun getMicoByMiotId(miotId: String): Admin.Mico? = null
    override fun getVoiceMulitiDeviceMicoList(): List<Admin.Mico> = ArrayList()
    override fun getVoiceMulitiDeviceOnlineMicoList(): List<Admin.Mico> = ArrayList()
    /**
     * The singular variant returns null, while the list variants return empty lists.
     */
    override fun getVoiceMulitiDeviceOnlineMico(): Admin.Mico? = null

    // Temp Mico operations
    override fun getTempMico(): Admin.Mico? = null
    /**
     * Stores nothing, so getTempMico stays null and getTempMicoID stays empty.
     */
    override fun setTempMico(tempMico: Admin.Mico) {}
    override fun getTempMicoID(): String = ""

    override fun hasWirelessCombination(): Boolean = false

    // Capabilities
    override fun limitingPlayMusicSize(): Boolean = false
    override fun isXimalayaCustom(): Boolean = false

    // Multi-room operations
    override fun currentIsSurroundSound(): Boolean = false
    override fun isDeviceInSurroundSound(deviceId: String): Boolean = false
    /**
     * A caller that parses this as JSON gets empty input rather than a document.
     */
    override fun getMultiRoomJson(): String = ""
    override fun getMultiRoomGroup(): MultiRoomData.MultiRoomGroup? = null
    /**
     * Discards the group, so getMultiRoomGroup keeps returning null.
     */
    override fun setMultiRoomGroup(multiRoomGroup: MultiRoomData.MultiRoomGroup) {}

    // Stereo operations
    override fun isCurrentDeviceInStereoGroup(): Boolean = false
    override fun getStereoGroupJson(): String = ""
    /**
     * Returns an empty string for any groupId, including null.
     */
    override fun getStereoServerDeviceId(groupId: String?): String = ""
    override fun getStereoGroup(groupId: String): StereoData.StereoGroup? = null
    /**
     * Accepts a null list and keeps nothing, so getStereoGroup stays null.
     */
    override fun setStereoGroup(stereoGroupList: List<StereoData.StereoGroup>?) {}
    override fun saveStereoGroupJson(stereoListJson: String?) {}
    /**
     * clearMultiRoomData has no effect because no stereo or multi-room data is held.
     */
    override fun clearStereoData(clearMultiRoomData: Boolean) {}
    override fun clearStereoService(groupId: String) {}

    // Group operations
    override fun getCurrentMicoGroupInfo(): Admin.DeviceGroupInfo? = null
    /**
     * Returns null both for a null mico and for any real one.
     */
    override fun getGroupInfoByMico(mico: Admin.Mico?): Admin.DeviceGroupInfo? = null
    override fun getGroupInfoByDeviceId(deviceId: String?): Admin.DeviceGroupInfo? = null
    override fun getGroupInfos(): List<Admin.DeviceGroupInfo> = ArrayList()

    // Utility functions
    override fun clearMicoList() {}
    override fun getQueryDeviceId(): String = ""
    /**
     * A null deviceId is accepted and ignored.
     */
    override fun onPlaybackDeviceChanged(deviceId: String?) {}
}
