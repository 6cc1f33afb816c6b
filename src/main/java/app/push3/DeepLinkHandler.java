package app.push3;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoManager;

import java.util.List;
import java.util.Map;

import mico.schema.SchemaRouter;

public class DeepLinkHandler {
    public static String MICO_ID_KEY = "__mico__";

    public Context context;

    public DeepLinkHandler(Context context) {
        this.context = context;
    }

    /**
     * Selects the push's target Mico before routing, so the page opens with that device current. A
     * missing or empty "act" routes to the homepage. Always returns true.
     */
    protected boolean handleDeepLink(Map data) {
        // Values are cast to String, so a non-String value under either key throws.
        String micoId = (String) data.get(MICO_ID_KEY);
        if (isOtherMicoOwned(micoId)) {
            selectMico(micoId);
        }

        String url = (String) data.get("act");
        if (TextUtils.isEmpty(url)) {
            url = "mico://homepage";
        }

        SchemaRouter.handleSchema(context, url);
        return true;
    }

    /**
     * Select the mico with specified id
     * @param micoID id of Mico
     */
    private void selectMico(String micoID) {
        MicoManager.getInstance().selectMicoById(micoID);
    }


    /**
     * Is another (not the current) Mico device of the user identified by this id
     * @param micoID id of Mico
     */
    protected final boolean isOtherMicoOwned(String micoID) {
        // False when disabled, when there is no id, or when the id is already current. Only an id
        // equal to some deviceID in the user's list counts.
        if (!isEnabled() || TextUtils.isEmpty(micoID) || micoID.equals(MicoManager.getInstance().getCurrentMicoID())) {
            return false;
        }
        List<Admin.Mico> microList = MicoManager.getInstance().getMicoList();
        for (Admin.Mico mico : microList) {
            // Note: here comparing deviceID
            if (mico.deviceID.equals(micoID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subclasses may override this to never switch devices.
     */
    protected boolean isEnabled() {
        return true;
    }
}
