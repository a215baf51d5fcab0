/*
 * A missing isLast reads as 0, the same as the newer-version case; serverUrl and version are text.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * Version check: isLast 0 means a newer version (version) can be downloaded from serverUrl.
 */
public class UpdateUrlBean {
    private int isLast;
    private String serverUrl;
    private String version;

    public int getIsLast() {
        return isLast;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getVersion() {
        return version;
    }
}
