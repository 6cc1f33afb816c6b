/*
 * Pairs a service class with a set of endpoint URLs, and getUrl picks one of them from the value
 * ApiConstants.getServerEnv returns. Constructors that take fewer URLs fill the missing ones from
 * URLs they were given, so every URL field is set once construction ends. The mibi and music flags
 * start false and change only through the constructors that take booleans.
 */
package com.xiaomi.mico.api.model;

import com.xiaomi.mico.api.ApiConstants;

public class ServiceConfig {
    private final String baseUrl;
    private final String previewUrl;
    private final String preview4TUrl;
    private final String specialP4TUrl;
    private final String atUrl;
    private final Class<?> serviceClass;

    /**
     * Only the boolean-taking constructors set this; both String-only five- and six-argument
     * constructors leave it false.
     */
    private boolean isMibiService = false;
    private boolean isMusicService = false;

    /**
     * With three arguments every alternate URL falls back to previewUrl, so envs 1 to 4 all
     * resolve to the same address.
     */
    public ServiceConfig(Class<?> serviceClass, String baseUrl, String previewUrl) {
        this.serviceClass = serviceClass;
        this.baseUrl = baseUrl;
        this.previewUrl = previewUrl;
        this.preview4TUrl = previewUrl;
        this.specialP4TUrl = previewUrl;
        this.atUrl = previewUrl;
    }

    public ServiceConfig(Class<?> serviceClass, String baseUrl, String previewUrl, String preview4TUrl) {
        this(serviceClass, baseUrl, previewUrl, preview4TUrl, false);
    }

    /**
     * Here specialP4TUrl and atUrl both copy preview4TUrl, so envs 2, 3 and 4 return one URL while
     * env 1 still returns previewUrl.
     */
    public ServiceConfig(Class<?> serviceClass, String baseUrl, String previewUrl, String preview4TUrl, boolean isMibiService) {
        this.serviceClass = serviceClass;
        this.baseUrl = baseUrl;
        this.previewUrl = previewUrl;
        this.preview4TUrl = preview4TUrl;
        this.specialP4TUrl = preview4TUrl;
        this.atUrl = preview4TUrl;
        this.isMibiService = isMibiService;
    }

    /**
     * Delegates first so every URL is filled before the music flag is set; the flag only changes
     * what env 5 returns.
     */
    public ServiceConfig(Class<?> serviceClass, String baseUrl, String previewUrl, String preview4TUrl, boolean isMibiService, boolean isMusicService) {
        this(serviceClass, baseUrl, previewUrl, preview4TUrl, isMibiService);
        this.isMusicService = isMusicService;
    }

    /**
     * atUrl takes preview4TUrl, so env 4 matches env 2 unless the six-String constructor is used.
     */
    public ServiceConfig(Class<?> serviceClass, String baseUrl, String previewUrl, String preview4TUrl, String specialP4TUrl) {
        this.serviceClass = serviceClass;
        this.baseUrl = baseUrl;
        this.previewUrl = previewUrl;
        this.preview4TUrl = preview4TUrl;
        this.specialP4TUrl = specialP4TUrl;
        this.atUrl = preview4TUrl;
    }

    public ServiceConfig(Class<?> serviceClass, String baseUrl, String previewUrl, String preview4TUrl, String specialP4TUrl, String atUrl) {
        this.serviceClass = serviceClass;
        this.baseUrl = baseUrl;
        this.previewUrl = previewUrl;
        this.preview4TUrl = preview4TUrl;
        this.specialP4TUrl = specialP4TUrl;
        this.atUrl = atUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getP4TUrl() {
        return preview4TUrl;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public String getUrl() {
        // Picks the URL that matches the current server environment
        switch (ApiConstants.getServerEnv()) {
            case 1:
                return previewUrl;

            case 2:
                return preview4TUrl;

            case 3:
                return specialP4TUrl;

            case 4:
                return atUrl;

            // Env 5 differs only for music services: with isMusicService true it returns
            // previewUrl, otherwise the production-style baseUrl.
            case 5:
                if(isMusicService)
                    return previewUrl;
                else
                    return baseUrl;
            // Env 0 and any value outside 0 to 5 land here and get baseUrl.
            case 0:
            default:
                return baseUrl;
        }
    }

    public boolean isMibiService() {
        return isMibiService;
    }
}
