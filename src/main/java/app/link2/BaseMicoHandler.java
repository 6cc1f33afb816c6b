package app.link2;

import mico.schema.SchemaHandler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ObjectUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

abstract class BaseMicoHandler implements SchemaHandler {

    private Object payload;

    @Override
    public boolean canHandle(Uri uri) {
        return "mico".equals(uri.getScheme()) && getAuthority().equals(uri.getAuthority());
    }

    @Override
    public final boolean handle(Context context, Uri uri, Object payload) {
        // Devices are bound but none of them is usable: refuse the link.
        if (MicoManager.getInstance().getMicoList().size() > 0 && !MicoManager.getInstance().hasValidMico()) {
            ObjectUtils.onNoValidMico(context);
            return false;
        }
        // The payload is stored before process() runs so subclasses can read it; handle() returns
        // true even when process() returns early.
        this.payload = payload;
        process(context, uri);
        return true;
    }

    protected abstract String getAuthority();

    protected abstract void process(Context context, Uri uri);

    static String urlDecode(String value) {
        // A null or empty input yields "" without calling the decoder or encoder.
        if (TextUtils.isEmpty(value)) return "";
        return URLDecoder.decode(value);
    }

    static String urlEncode(String value) {
        if (TextUtils.isEmpty(value)) return "";
        return URLEncoder.encode(value);
    }
}
