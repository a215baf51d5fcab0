/*
 * A mutable pair of a Dialog and a delay, filled through setters rather than from a reply. Holding
 * the Dialog keeps its Context reachable for as long as this object lives.
 */
package com.lorriza.youchichuxing.net.result;

import android.app.Dialog;

/**
 * A dialog to close after toolTipTime seconds (the "dialo_dismiss" event payload).
 */
public class DialogMsgBean {
    private Dialog dialog;
    private int toolTipTime;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public int getToolTipTime() {
        return toolTipTime;
    }

    public void setToolTipTime(int toolTipTime) {
        this.toolTipTime = toolTipTime;
    }
}
