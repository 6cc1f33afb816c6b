/*
 * Checks for firmware updates for the online whippet devices in a device list and hands the
 * results to a callback. With no whippet device or no ROM version info, the callback gets an empty
 * list at once. Otherwise an IO pool task first collects each online device's user mode through
 * build type requests joined by a latch. It then goes device by device: it decodes the serial
 * profile, builds the module id and request parameters, and posts them through the shared signed
 * client. Each response is turned into a version info entry, and the whole list is delivered on
 * the main thread.
 */
package jaltalor;

import logging.Logger3;

import app.diagnostics.LogChannels;

import android.util.Log;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.sdk.whippetapplication.http.SignedHttpClient;
import com.xiaomi.sdk.whippetapplication.module.ResponseEntity;
import com.xiaomi.sdk.whippetapplication.module.response.Module;
import com.xiaomi.sdk.whippetapplication.module.response.NormalLogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JaltaLorChecker {
    /**
     * Shared by every check and created once in the static block below.
     */
    public static SignedHttpClient httpClient;
    /**
     * A response body code equal to this value marks a device as having an update.
     */
    public static int successCode = 200;

    public interface ResultCallback {
        void onResult(List<ThirdPartyResponse.RomVersionInfo> list);
    }

    static {
        SignedHttpClient signedHttpClient = new SignedHttpClient();
        httpClient = signedHttpClient;
    }

    /**
     * True once any device in the list is a whippet device; offline state is not checked here, so
     * the background task can still end with an empty result.
     */
    private static boolean hasAnyDevice(List<Admin.Mico> devices) {
        for (Admin.Mico device : devices) {
            if (MicoDeviceUtils.isWhippetDevice(device)) {
                return true;
            }
        }
        return false;
    }

    // Joins the non-empty log items, separating consecutive entries with a blank line.
    private static String buildChangelog(Module module) {
        StringBuilder sb = new StringBuilder();
        // Any null link in the chain from the latest release down to the item list, or an empty
        // list, yields an empty string.
        if (module.getLatest() == null || module.getLatest().getLogInfo() == null || module.getLatest().getLogInfo().getLogItems() == null || module.getLatest().getLogInfo().getLogItems().isEmpty()) {
            return sb.toString();
        }
        List<NormalLogItem> logItems = module.getLatest().getLogInfo().getLogItems();
        int i = 0;
        while (i < logItems.size()) {
            NormalLogItem normalLogItem = logItems.get(i);
            boolean hasDesc = normalLogItem.getCategoryDesc() != null && !normalLogItem.getCategoryDesc().isEmpty();
            boolean hasContent = normalLogItem.getContent() != null && !normalLogItem.getContent().isEmpty();
            if (hasDesc) {
                sb.append(normalLogItem.getCategoryDesc());
            }
            if (hasDesc && hasContent) {
                sb.append(" ");
            }
            if (hasContent) {
                sb.append(normalLogItem.getContent());
            }
            // The separator goes in only when the next item will print something. For items (desc
            // "A", content "x"), (empty, empty), (desc "B", empty), the result is "A x\n\nB".
            if (i < logItems.size() - 1) {
                NormalLogItem next = logItems.get(i + 1);
                boolean nextHasDesc = next.getCategoryDesc() != null && !next.getCategoryDesc().isEmpty();
                boolean nextHasContent = next.getContent() != null && !next.getContent().isEmpty();
                if (nextHasDesc || nextHasContent) {
                    sb.append("\n\n");
                }
            }
            i++;
        }
        return sb.toString();
    }

    // Only the first entry for the device decides; the "current" channel uses the "_pre" variant.
    private static String buildModuleId(String deviceId, String platform, List<ThirdPartyResponse.RomVersionInfo> romInfos) {
        // This is the result when the device has no entry or its first entry is on another
        // channel. For platform p it is "p.p", while the current channel gives "p.p_pre".
        String moduleId = platform + "." + platform;
        for (ThirdPartyResponse.RomVersionInfo info : romInfos) {
            if (!info.deviceId.equals(deviceId)) {
                continue;
            }
            if ("current".equals(info.channel)) {
                return platform + "." + platform + "_" + "pre";
            }
            break;
        }
        return moduleId;
    }

    public static void checkRomUpdates(List<Admin.Mico> devices, List<ThirdPartyResponse.RomVersionInfo> allRomVersionInfo, ResultCallback callback) {
        if (!hasAnyDevice(devices)) {
            LogChannels.whippetLogger.info("checkUpdateWhippet no device");
            callback.onResult(new ArrayList());
        } else if (allRomVersionInfo == null || allRomVersionInfo.isEmpty()) {
            LogChannels.whippetLogger.info("micoRomList no device");
            callback.onResult(new ArrayList());
        } else {
            final List<ThirdPartyResponse.RomVersionInfo> resultList = new ArrayList<>();
            // The devices are copied into a new list for the background task, so later changes to
            // the caller's list do not affect it.
            final List<Admin.Mico> allGetMicoList = new ArrayList<Admin.Mico>(devices);
            ThreadPoolUtils.executeOnIoPool(() -> {
                LogChannels.whippetLogger.info("get build type");
                List<String> allCloudModeAble = new ArrayList<>();
                for (Admin.Mico mico : allGetMicoList) {
                    // The latch count below equals the number of ids gathered here, one count for
                    // each request sent.
                    if (MicoDeviceUtils.isWhippetDevice(mico) && !mico.isOffline()) {
                        allCloudModeAble.add(mico.deviceID);
                    }
                }
                LogChannels.whippetLogger.info("get build type : " + allCloudModeAble.size());
                final HashMap userModes = new HashMap<>();
                // Waits until every online device has answered its build type request.
                CountDownLatch latch = new CountDownLatch(allCloudModeAble.size());
                for (String deviceId : allCloudModeAble) {
                    ApiHelper.getBuildType(deviceId, new BuildTypeCallback(latch, userModes, deviceId));
                }
                try {
                    // If interrupted, the wait ends early and the loop below runs with whatever
                    // user modes have arrived; a device without one sends a null usermode.
                    latch.await();
                } catch (InterruptedException e) {
                    LogChannels.whippetLogger.error("InterruptedException :" + Log.getStackTraceString(e));
                }
                LogChannels.whippetLogger.info("getBuildType end");
                for (Admin.Mico mico : allGetMicoList) {
                    if (!MicoDeviceUtils.isWhippetDevice(mico)) {
                        continue;
                    }
                    if (mico.isOffline()) {
                        continue;
                    }
                    String encodeSnProfile = mico.deviceSNProfile;
                    // The profile is Base64-decoded JSON; invalid JSON or a missing pangu_product
                    // key throws JSONException, which skips just this device.
                    String snProfileStr = Admin.Mico.decodeBase64(encodeSnProfile);
                    LogChannels.whippetLogger.info("snProfile : " + snProfileStr);
                    String platform;
                    String moduleId;
                    String moduleCode;
                    try {
                        JSONObject snProfile = new JSONObject(snProfileStr);
                        String panguPlatform = snProfile.getString("pangu_product");
                        platform = panguPlatform;
                        moduleId = buildModuleId(mico.deviceID, platform, allRomVersionInfo);
                        // Example: platform p on the current channel gives moduleId "p.p_pre" and
                        // moduleCode "p.p_pre.firmware". The same moduleCode is later used to find
                        // the module in the response.
                        moduleCode = moduleId + "." + "firmware";
                    } catch (JSONException e) {
                        LogChannels.whippetLogger.error("JSONException : " + Log.getStackTraceString(e));
                        continue;
                    }
                    // The request lists a single module, made of the firmware code and the
                    // device's pangu ROM version.
                    List<Map> list = new ArrayList();
                    Map map = new LinkedHashMap();
                    map.put("module", moduleCode);
                    String panguRomVersion = mico.getPanguRomVersion();
                    map.put("version", panguRomVersion);
                    list.add(map);
                    Logger3.log("WhippetUpdateManager moduleListMap " + list);

                    Map identity = new LinkedHashMap();
                    String serialNumber = mico.serialNumber;
                    identity.put("sn", serialNumber);

                    // LinkedHashMap keeps the keys in insertion order: product, device, modules,
                    // identity, properties.
                    Map params = new LinkedHashMap();
                    params.put("product", platform);
                    params.put("device", moduleId);
                    params.put("modules", list);
                    params.put("identity", identity);
                    Map properties = new LinkedHashMap();
                    properties.put("usermode", userModes.get(mico.deviceID));
                    params.put("properties", properties);

                    Logger3.log("WhippetUpdateManagercheck rom update, params: " + params);

                    String url = "https://ota.example/ota/updater/v1/checkUpdate";
                    Logger3.log("WhippetUpdateManagercheck rom update, checkJaltaLorUrl: " + url);
                    // The response string is returned by this call, so devices are checked one
                    // after another on this pool thread.
                    String checkResponseStr = httpClient.post(url, params);
                    LogChannels.whippetLogger.info("checkResponseStr : " + checkResponseStr);
                    try {
                        ResponseEntity response = GsonUtil.fromJsonClass(checkResponseStr, ResponseEntity.class);
                        boolean codeOk = false;
                        // An upgrade is considered only for the success code; any other code still
                        // yields an entry, marked as needing no upgrade.
                        if (response.getBody().getCode() == successCode) {
                            codeOk = true;
                        }
                        boolean needUpdate = codeOk;

                        LogChannels.whippetLogger.info("checkUpdateWhippet response : " + checkResponseStr);
                        ThirdPartyResponse.RomVersionInfo resultItem = new ThirdPartyResponse.RomVersionInfo();
                        resultItem.deviceId = mico.deviceID;
                        resultItem.deviceName = mico.name;
                        resultItem.model = mico.hardware;
                        resultItem.version = mico.getRomVersion();
                        resultItem.needUpgrade = needUpdate;
                        if (needUpdate) {
                            Module updateModule = null;
                            List<Module> moduleList = response.getBody().getData().getModules();
                            // The module is matched to moduleCode ignoring case. If none matches,
                            // the entry is kept but marked as needing no upgrade.
                            for (Module module : moduleList) {
                                if (moduleCode.equalsIgnoreCase(module.getModule())) {
                                    updateModule = module;
                                    break;
                                }
                            }
                            if (updateModule != null) {
                                resultItem.forceOta = updateModule.getLatest().isForceUpdateFlag();
                                // The changelog text goes into the changelogUrl fields, and the
                                // raw response string is kept as otherParam of the single upgrade
                                // step.
                                String changeLog = buildChangelog(updateModule);
                                List<ThirdPartyResponse.UpgradeInfo> upgradeSteps = new ArrayList<>();
                                ThirdPartyResponse.UpgradeInfo upgradeInfo = new ThirdPartyResponse.UpgradeInfo();
                                upgradeInfo.version = updateModule.getLatest().getVersion();
                                upgradeInfo.changelogUrl = changeLog;
                                upgradeInfo.otherParam = checkResponseStr;
                                upgradeSteps.add(upgradeInfo);
                                resultItem.changelogUrl = changeLog;
                                resultItem.upgradeSteps = upgradeSteps;
                            } else {
                                LogChannels.whippetLogger.error("updateModule is null " + moduleCode);
                                resultItem.needUpgrade = false;
                            }
                        }
                        resultList.add(resultItem);
                    } catch (Exception e) {
                        LogChannels.whippetLogger.error("checkUpdateWhippet error " + Log.getStackTraceString(e));
                    }
                }
                // Runs after every device has been handled; a null callback is skipped here.
                ThreadPoolUtils.postToMain(() -> {
                    if (callback == null) {
                        return;
                    }
                    callback.onResult(resultList);
                });
            });
        }
    }
}
