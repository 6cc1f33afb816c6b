/*
 * Exposes five content-provider account IDs through the singleton INSTANCE and the static
 * defaultCpCode. Each ID is read once from the bridge returned by
 * MicoFactory.getCpAccountBridge(), on its first access, and a Kotlin Lazy then keeps that value.
 * Later changes on the bridge side are therefore not seen for the rest of the process.
 */
package account2;

import com.xiaomi.mico.api.MicoFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * CP 账号 ID 聚合对象
 */
public final class CpAccountIds {

    public static final CpAccountIds INSTANCE = new CpAccountIds();

    /**
     * LazyKt.lazy with no mode is synchronized, so each fetch runs at most once even if several
     * threads ask at the same time. If the fetch throws, the next access tries again.
     */
    private static final Lazy<String> cpQqId = LazyKt.lazy(CpAccountIds::fetchCpQq);

    private static final Lazy<String> cpNeId = LazyKt.lazy(CpAccountIds::fetchCpNe);

    private static final Lazy<String> cpKgId = LazyKt.lazy(CpAccountIds::fetchCpKg);

    private static final Lazy<String> cpDedaoId = LazyKt.lazy(CpAccountIds::fetchCpDedao);

    private static final Lazy<String> cpXmlyId = LazyKt.lazy(CpAccountIds::fetchCpXmly);

    private CpAccountIds() {
        super();
    }

    private static String fetchCpDedao() {
        return MicoFactory.getCpAccountBridge().getCpDEDAO();
    }

    private static String fetchCpKg() {
        return MicoFactory.getCpAccountBridge().getCpKG();
    }

    private static String fetchCpNe() {
        return MicoFactory.getCpAccountBridge().getCpNE();
    }

    private static String fetchCpQq() {
        return MicoFactory.getCpAccountBridge().getCpQQ();
    }

    private static String fetchCpXmly() {
        return MicoFactory.getCpAccountBridge().getCpXMLY();
    }

    /** The CP that a page falls back to without one: QQ Music, the first of the bind page's platforms. */
    public static String defaultCpCode() {
        // This shares cpQqId with getCpQqId, so both calls trigger the same single fetch and
        // return the same cached string.
        return cpQqId.getValue();
    }

    public String getCpDedaoId() {
        return cpDedaoId.getValue();
    }

    public String getCpKgId() {
        return cpKgId.getValue();
    }

    public String getCpNeId() {
        return cpNeId.getValue();
    }

    public String getCpQqId() {
        return cpQqId.getValue();
    }

    public String getCpXmlyId() {
        return cpXmlyId.getValue();
    }
}
