/*
 * Implements CertificationFetcher by asking the CertificationClient instance for the given context
 * for a certification, using the app id and key fixed at construction. Phone and I/O failures are
 * both rethrown wrapped in AccountCertificationFetchException. Callers therefore handle a single
 * checked exception type.
 */
package mico.phonenum;

import certification.CertificationClient;

import android.content.Context;

import com.xiaomi.phonenum.data.AccountCertification;
import com.xiaomi.phonenum.obtain.PhoneException;
import com.xiaomi.phonenum.procedure.cert.AccountCertificationFetchException;

import java.io.IOException;

public class PhoneCertificationFetcher implements CertificationFetcher {

    private final String appId, appKey;

    public PhoneCertificationFetcher(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public AccountCertification fetchCertification(Context context, int simNumber) throws AccountCertificationFetchException {
        try {
            return CertificationClient.getInstance(context).getAccountCertification(simNumber, appId, appKey);
        } catch (PhoneException e) {
            throw new AccountCertificationFetchException(e);
        } catch (IOException e) {
            throw new AccountCertificationFetchException(e);
        }
    }
}
