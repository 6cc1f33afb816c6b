/*
 * Contract for fetching an account certification for a given SIM number, failing with
 * AccountCertificationFetchException.
 */
package mico.phonenum;

import android.content.Context;

import com.xiaomi.phonenum.data.AccountCertification;
import com.xiaomi.phonenum.procedure.cert.AccountCertificationFetchException;

public interface CertificationFetcher {

    public AccountCertification fetchCertification(Context context, int simNumber) throws AccountCertificationFetchException;
}
