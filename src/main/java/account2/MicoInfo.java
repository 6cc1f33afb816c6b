/*
 * Reads the current device's ID, serial numbers and hardware name from the manager that
 * MicoServices.getMicoManager() returns. It turns every null, whether it comes from the manager, a
 * missing current device or an unset field, into an empty string, so callers never receive null.
 */
package account2;

import com.xiaomi.mico.api.model.Admin;

public final class MicoInfo {
    public static final MicoInfo INSTANCE = new MicoInfo();

    private MicoInfo() {
        super();
    }

    public String getCurrentMicoId() {
        String id = MicoServices.getMicoManager().getCurrentMicoID();
        if (id == null) {
            id = "";
        }
        return id;
    }

    /**
     * This takes the serial from the current device object's deviceSNProfile field, while
     * getCurrentMicoSn asks the manager directly. The two can differ.
     */
    public String getDeviceSn() {
        Admin.Mico mico = MicoServices.getMicoManager().getCurrentMico();
        String sn = null;
        if (mico != null) {
            sn = mico.deviceSNProfile;
        }
        if (sn == null) {
            sn = "";
        }
        return sn;
    }

    public String getHardware() {
        Admin.Mico mico = MicoServices.getMicoManager().getCurrentMico();
        String hardware = null;
        if (mico != null) {
            hardware = mico.hardware;
        }
        if (hardware == null) {
            hardware = "";
        }
        return hardware;
    }

    public String getCurrentMicoSn() {
        String sn = MicoServices.getMicoManager().getCurrentMicoSN();
        if (sn == null) {
            sn = "";
        }
        return sn;
    }
}
