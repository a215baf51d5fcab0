/*
 * Pairs a string tag with a payload of any type; a receiver checks getTag() first, then casts
 * getT() to the type that tag carries.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * An EventBus event: a tag naming what happened and a payload whose type depends on the tag.
 */
public class MessageEvent {
    private String tag;
    private Object t;

    public MessageEvent(String tag, Object t) {
        this.tag = tag;
        this.t = t;
    }

    public String getTag() {
        return tag;
    }

    public Object getT() {
        return t;
    }
}
