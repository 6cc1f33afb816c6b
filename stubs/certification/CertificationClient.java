/*
 * Stand-in for the phone-number SDK's certification client (not served; its carrier service can't be
 * had and sign-in is not rebuilt): no SIM's number can be certified, so every fetch fails.
 */
package certification;

import android.content.Context;

import com.xiaomi.phonenum.data.AccountCertification;
import com.xiaomi.phonenum.obtain.PhoneException;

import java.io.IOException;

public class CertificationClient {
    private static CertificationClient instance;

    private CertificationClient() {
    }

    public static synchronized CertificationClient getInstance(Context context) {
        if (instance == null) {
            instance = new CertificationClient();
        }
        return instance;
    }

    public AccountCertification getAccountCertification(int simNumber, String appId, String appKey)
            throws PhoneException, IOException {
        throw new PhoneException("no certification service for SIM " + simNumber);
    }
}
