/*
 * Holds type, then version, as two strings; no user id or token is included.
 */
package com.lorriza.youchichuxing.net.request;

/**
 * The app's platform and version name for the update check. The field names are the JSON keys.
 */
public class UpdateVersionRequest {
    private String type;
    private String version;

    public UpdateVersionRequest(String type, String version) {
        this.type = type;
        this.version = version;
    }
}
