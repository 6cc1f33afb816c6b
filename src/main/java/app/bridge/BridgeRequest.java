/*
 * Describes a bridge call, with its named arguments, method, SQL query, transaction id, state
 * flags and silent mode, and can reply to it.
 */
package app.bridge;

import sql.SqlCommand;

public interface BridgeRequest extends BridgeReplier {
    Object getArgument(final String key);
    boolean isCancelled();

    boolean hasArgument(final String key);

    Boolean isFinished();

    SqlCommand getQuery();

    String getMethod();
    Integer getTransactionId();

    boolean isSilent();
}
