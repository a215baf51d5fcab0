/*
 * A read-only message bean whose detailType and appPage decide how it is shown. Every int reads as
 * 0 when its key is missing, and for detailType that means a web page.
 */
package com.lorriza.youchichuxing.net.result;

/**
 * A push or inbox message. detailType: 0 web page, 1 text, 2 app page (appPage 1 login, 2 recharge, 3 privilege, 4 user info); toolTipTime is in seconds.
 */
public class Message {
    private int detailType;
    private int isSuccess;
    private String detailMessage;
    private int toolTipTime;
    private String imgUrl;
    private String messageContent;
    /**
     * appPage matters only when detailType is 2. With detailType 2 and no appPage key it reads as
     * 0, which matches none of the listed pages.
     */
    private int appPage;
    private String description;
    private String messageTitle;
    private int isVisible;
    /**
     * createTime is kept as the raw string; nothing here parses it.
     */
    private String createTime;

    public int getDetailType() {
        return detailType;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public int getToolTipTime() {
        return toolTipTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getAppPage() {
        return appPage;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public int getIsVisible() {
        return isVisible;
    }

    public String getCreateTime() {
        return createTime;
    }
}
