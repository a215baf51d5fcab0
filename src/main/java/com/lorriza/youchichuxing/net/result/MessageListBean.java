/*
 * Only getData is exposed; the list is whatever deserialization put there, so it may be null.
 */
package com.lorriza.youchichuxing.net.result;

import java.util.List;

/**
 * A page of inbox messages, read from the whole reply ({"data": [...]}).
 */
public class MessageListBean {
    private List<Message> data;

    public List<Message> getData() {
        return data;
    }
}
