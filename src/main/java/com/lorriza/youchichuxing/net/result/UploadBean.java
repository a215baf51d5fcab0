/*
 * id is text; it is null if the reply carries none.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * The reply to a picture upload: the id the server keeps the picture under.
 */
public class UploadBean {
    private String id;

    public String getId() {
        return id;
    }
}
