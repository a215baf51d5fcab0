/*
 * Holds a pair of identifiers, publishVehId and vehId, as strings with plain getters and setters.
 * Both are null until set.
 */
package com.lorriza.youchichuxing.net.result;

public class QRBean1 {
    /**
     * Ids are kept as text, so numeric comparison needs parsing first, and leading zeros, if any,
     * are preserved.
     */
    private String publishVehId;
    private String vehId;

    public String getPublishVehId() {
        return publishVehId;
    }

    public void setPublishVehId(String publishVehId) {
        this.publishVehId = publishVehId;
    }

    public String getVehId() {
        return vehId;
    }

    public void setVehId(String vehId) {
        this.vehId = vehId;
    }
}
