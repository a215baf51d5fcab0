/*
 * Only builds the popup; the caller must show it. One listener serves both views, so it has to
 * tell them apart by view id.
 */
package com.lorriza.youchichuxing.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorriza.youchichuxing.R;

/**
 * A bottom popup offering to call phone: tapping the number (call_no) or cancel (call_cancel)
 * goes to the given listener.
 */
public class CallPhonePopupWindow extends PopupWindow {

    public CallPhonePopupWindow(Activity context, View.OnClickListener listener, String phone) {
        // true makes the window focusable, so it receives key events such as Back.
        super(View.inflate(context, R.layout.popup_call_phone, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        TextView callNo = (TextView) content.findViewById(R.id.call_no);
        callNo.setText(phone);
        callNo.setOnClickListener(listener);
        content.findViewById(R.id.call_cancel).setOnClickListener(listener);
        // A non-null background, together with setOutsideTouchable, lets outside taps and Back
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
