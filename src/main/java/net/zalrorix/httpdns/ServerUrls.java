package net.zalrorix.httpdns;

/**
 * The DNS services' addresses, by kind: 1 the app's HTTP DNS service, 2 and 4 the JSON DNS
 * services. They are under dns/ of the cloud service at the setting mico.cloud.url. These services
 * can't be had (and the service's clients speak only TLS), so a lookup through them fails and the
 * resolver chain falls back to the device's own resolver.
 */
public class ServerUrls {
    /** Known addresses of the DNS services' hosts; none, so the device's resolver finds them. */
    public static final String[] DEFAULT = new String[0];

    public static String get(char kind) {
        String cloud = System.getProperty("mico.cloud.url", "http://localhost/");
        String base = (cloud.endsWith("/") ? cloud : cloud + "/") + "dns/";
        switch (kind) {
            case '\u0001':
                return base + "d";
            case '\u0002':
            case '\u0004':
                return base + "resolve?name=";
            default:
                return base;
        }
    }
}
