/*
 * Holds process-wide static state: the subscribed stock list, a list of search results and a map
 * from stock code to name. The lists are assigned directly through the public fields. The helpers
 * copy status from stockList onto another list by matching code, look up names in searchList or
 * nameCache, and join codes into a comma-separated string. init or cacheName create the map, clear
 * empties it, and release drops all three.
 */
package app.garvonor.cache;

import com.xiaomi.mico.api.model.GarvoNor;

import java.util.HashMap;
import java.util.List;

public abstract class StockCache {

    public static List<GarvoNor.Stock> stockList;
    public static List<GarvoNor.Stock> searchList;

    public static HashMap<String, String> nameCache;

    public static void addStock(GarvoNor.Stock stock) {
        if (stockList != null) {
            stockList.add(stock);
        }

    }

    /**
     * Returns null when the map has not been created or holds no entry for the code.
     */
    public static String findNameByCode(GarvoNor.Stock stock) {
        if (nameCache != null) {
            return nameCache.get(stock.code);
        }
        return null;
    }


    public static String findNameInStocks(GarvoNor.Stock stock) {
        String name = null;
        if ( searchList != null && searchList.size() > 0) {
            for (GarvoNor.Stock item : searchList) {
                // The first matching code wins; a search item whose code is null throws a
                // NullPointerException here.
                if (item.code.equals(stock.code)) {
                    name = item.name;
                    break;
                }
            }
        }
        return name;
    }

    /**
     * Changes the given list's items in place and returns that same list; if stockList holds a
     * code twice, the last match's status is kept.
     */
    public static List<GarvoNor.Stock> applyStatus(List<GarvoNor.Stock> list) {
        if (stockList != null && list != null) {
            for (GarvoNor.Stock item : list) {
                for (GarvoNor.Stock state : stockList) {
                    if (state.code.equals(item.code)) {
                        item.status = state.status;
                    }
                }
            }
        }
        return list;
    }


    public static void cacheName(GarvoNor.Stock search) {
       if (nameCache == null) {
           nameCache = new HashMap<>();
       }

        // A code already cached has its name replaced.
        nameCache.put(search.code, search.name);

    }

    /** Sets up the name cache for a subscriptions screen. */
    public static void init() {
        if (nameCache == null) {
            nameCache = new HashMap<>();
        }
    }

    public static void clear() {
        if (nameCache != null) {
            nameCache.clear();
        }
    }

    /** Drops the lists and names when the subscriptions screen goes away. */
    public static void release() {
        stockList = null;
        searchList = null;
        nameCache = null;
    }

    /** The stocks' codes in list order, comma-separated; null for no stocks. */
    public static String joinStockIds(List<GarvoNor.Stock> stocks) {
        // For codes A and B the result is "A,B"; a null or empty list gives null rather than an
        // empty string.
        if (stocks == null || stocks.isEmpty()) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (GarvoNor.Stock stock : stocks) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(stock.code);
        }
        return ids.toString();
    }
}
