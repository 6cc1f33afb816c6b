/*
 * Turns a request's SQL command into a map with "sql" and "arguments" entries, returning null when
 * the request carries no query.
 */
package app.bridge;

import sql.SqlCommand;

import java.util.HashMap;
import java.util.Map;

public abstract class QueryMapper {
    public static Map toSqlMap(final BridgeRequest request) {
        final SqlCommand query = request.getQuery();
        if (query != null) {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("sql", query.getSql());
            map.put("arguments", query.getArguments());
            return map;
        }
        return null;
    }
}
