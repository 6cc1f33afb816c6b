/*
 * Turns DNS answers from three sources into MiDns records: a JSON answer document with Status and
 * Answer fields, a list of system-resolved InetAddress objects, and a batch JSON reply from an
 * HTTP DNS service. Each builder splits the addresses into an IPv4 list and an IPv6 list and
 * stamps the current transport type from the NetworkMonitor holder. The JSON answer and
 * InetAddress builders return null when nothing usable is found. The batch parser also updates the
 * shared InnerConfig.serviceIp and returns a log string beside its records.
 */
package dns;

import net.zalrorix.httpdns.NetworkMonitor;

import android.text.TextUtils;

import com.xiaomi.httpdns.data.InnerConfig;
import com.xiaomi.httpdns.data.Ip;
import com.xiaomi.httpdns.data.MiDns;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DnsResponseParser {

    /**
     * Returns null when Status is missing (read as -1) or non-zero, when Answer is absent or
     * empty, or when the text is not valid JSON; in that last case the exception is printed and
     * swallowed.
     */
    public static MiDns parseDnsResponse(String content, String host) {
        try {
            JSONObject jsonObj = new JSONObject(content);
            content = jsonObj.toString();
            int status = jsonObj.has("Status") ? jsonObj.optInt("Status") : -1;
            if (status != 0) { // 最终获取解析结果失败
                return null;
            }
            JSONArray answerArray = jsonObj.optJSONArray("Answer");
            if (answerArray != null && answerArray.length() > 0) {
                ArrayList<Ip> ips = new ArrayList<Ip>();
                ArrayList<Ip> ipsv6 = new ArrayList<Ip>();
                int ttl = 0;
                // Entries of type 1 go to the IPv4 list and type 28 to the IPv6 list; any other
                // type is skipped without stopping the loop.
                for (int i = 0; i < answerArray.length(); ++i) {
                    JSONObject answerObj = answerArray.getJSONObject(i);
                    int type = answerObj.optInt("type");
                    switch (type) {
                        case 1:
                            int answerTtl = answerObj.optInt("TTL");
                            // Each typed entry folds its TTL into ttl by min, except that a ttl of
                            // 0 takes the entry's TTL as it is. So 300, 60, 120 give 60, but 300,
                            // 0, 120 give 120, because the 0 resets the slot.
                            if (ttl == 0) {
                                ttl = answerTtl;
                            } else {
                                ttl = Math.min(ttl, answerTtl);
                            }
                            Ip ip;
                            String address = answerObj.optString("data");
                            // Each Ip keeps its own entry TTL, while the MiDns gets the folded
                            // ttl.
                            ip = new Ip(address, answerTtl);
                            ips.add(ip);
                            break;
                        case 28:
                            answerTtl = answerObj.optInt("TTL");
                            if (ttl == 0) {
                                ttl = answerTtl;
                            } else {
                                ttl = Math.min(ttl, answerTtl);
                            }
                            address = answerObj.optString("data");
                            ipsv6.add(new Ip(address, answerTtl));
                            break;
                        default:
                            break;
                    }
                }
                // A record is returned even when no entry had type 1 or 28; both lists are then
                // empty and ttl is 0.
                return new MiDns(host, ttl, NetworkMonitor.NetworkMonitorHolder.instance.transportType, ips, ipsv6);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MiDns fromInetAddresses(String host, List<InetAddress> addresses) {
        // Returns null for a null or empty list. Otherwise each address gets
        // InnerConfig.defaultTtl, and addresses that are neither Inet4Address nor Inet6Address
        // instances are dropped.
        if (addresses != null && addresses.size() > 0) {
            int size = addresses.size();
            ArrayList<Ip> ipsv6 = new ArrayList<Ip>(size);
            ArrayList<Ip> ips = new ArrayList<Ip>(size);
            for (int i = 0; i < size; ++i) {
                InetAddress addr = addresses.get(i);
                if (addr instanceof Inet4Address) {
                    ips.add(new Ip(addr.getHostAddress(), InnerConfig.defaultTtl));
                } else if (addr instanceof Inet6Address) {
                    ipsv6.add(new Ip(addr.getHostAddress(), InnerConfig.defaultTtl));
                }
            }
            return new MiDns(host, InnerConfig.defaultTtl, NetworkMonitor.NetworkMonitorHolder.instance.transportType, ips, ipsv6);
        }
        return null;
    }

    /**
     * Builds the type query suffix: queryType 2 selects "&type=28", and every other value,
     * including 0 or negatives, falls back to "&type=1".
     */
    public static String typeParam(int queryType) {
        String typeParam = "";
        if (queryType == 2) {
            typeParam = "&type=28";
        } else {
            typeParam = "&type=1";
        }
        return typeParam;
    }

    /**
     * 解析HttpDns返回的结果
     */
    public static Object[] parseHttpDnsResult(String content) {
        // Both slots start null. Slot 0 is set only when at least one host yields an address, and
        // slot 1 holds a log line such as "s: Ok, requestId: abc, userIp: ...".
        Object[] result = new Object[2]; // [0]:返回的dns解析结果，[1]:添加日志内容

        try {
            JSONObject contentObj = new JSONObject(content);
            // status
            String status = contentObj.optString("S");
            StringBuilder logAppend = new StringBuilder();
            logAppend.append("s: ").append(status);
            // requestId
            String requestId = contentObj.optString("requestid");
            logAppend.append(", requestId: ").append(requestId);
            // Any status other than exactly "Ok" skips parsing and returns only the log with the
            // status and request id.
            if ("Ok".equals(status)) {
                // getJSONObject throws when R is missing, so the catch leaves both slots null
                // instead of returning the log.
                JSONObject resultObj = contentObj.getJSONObject("R");
                if (resultObj.has("X-Forwarded-Ip")) {
                    String userIp = resultObj.getString("X-Forwarded-Ip");
                    logAppend.append(", userIp: ").append(userIp);
                }
                // A non-empty first element replaces the shared InnerConfig.serviceIp. An empty or
                // non-array value clears it to empty. An empty first string leaves it unchanged.
                if (resultObj.has("serviceIp")) {
                    JSONArray serviceIpArray = resultObj.optJSONArray("serviceIp");
                    String serviceIp = "";
                    if (serviceIpArray != null && serviceIpArray.length() > 0) {
                        serviceIp = serviceIpArray.optString(0);
                        if (!TextUtils.isEmpty(serviceIp) && !serviceIp.equals(InnerConfig.serviceIp)) {
                            InnerConfig.serviceIp = serviceIp;
                        }
                    } else {
                        InnerConfig.serviceIp = "";
                    }
                }
                // The log is stored before the dns array is read, so a malformed dns entry that
                // throws still leaves the log in slot 1.
                result[1] = logAppend.toString();

                if (resultObj.has("dns")) {
                    List<MiDns> batchList = new ArrayList<MiDns>();

                    JSONArray array = resultObj.getJSONArray("dns");

                    if (array.length() > 0) {
                        // an entry without "ttl" reuses the last seen value
                        int ttl = 60;
                        for (int i = 0; i < array.length(); ++i) {
                            JSONObject dnsObj = array.getJSONObject(i);

                            Ip ip;
                            ArrayList<Ip> ips = new ArrayList<Ip>();
                            ArrayList<Ip> ipsv6 = new ArrayList<Ip>();

                            String host = null;
                            if (dnsObj.has("host")) {
                                host = dnsObj.optString("host");
                            }
                            // Entries with no host or an empty one are skipped before their ttl is
                            // read, so they do not change the carried-over ttl.
                            if (!TextUtils.isEmpty(host)) {
                                if (dnsObj.has("ttl")) {
                                    ttl = dnsObj.optInt("ttl");
                                }
                                JSONArray ipArray;
                                String address;
                                // Both address arrays are stamped with the same ttl, the entry's
                                // own or the one carried over.
                                if (dnsObj.has("ips")) {
                                    ipArray = dnsObj.getJSONArray("ips");
                                    for (int j = 0; j < ipArray.length(); ++j) {
                                        address = ipArray.getString(j);
                                        ip = new Ip(address, ttl);
                                        ips.add(ip);
                                    }
                                }
                                if (dnsObj.has("ipsv6")) {
                                    ipArray = dnsObj.getJSONArray("ipsv6");
                                    for (int j = 0; j < ipArray.length(); ++j) {
                                        address = ipArray.getString(j);
                                        ip = new Ip(address, ttl);
                                        ipsv6.add(ip);
                                    }
                                }
                                // A host with neither IPv4 nor IPv6 addresses adds no record.
                                if (ips.size() > 0 || ipsv6.size() > 0) {
                                    MiDns miDns = new MiDns(host, ttl, NetworkMonitor.NetworkMonitorHolder.instance.transportType, ips, ipsv6);
                                    batchList.add(miDns);
                                }
                            }
                        }
                    }
                    // An Ok reply whose dns array is empty or yields no records falls through with
                    // slot 0 still null.
                    if (batchList.size() > 0) {
                        result[0] = batchList;
                        return result;
                    }
                }
            }
            if (result[1] == null) {
                result[1] = logAppend.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
