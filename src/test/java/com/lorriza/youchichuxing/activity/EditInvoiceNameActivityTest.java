/*
 * Drives the invoice field editor through a real Intent. The "tag" extra chooses which field is
 * edited, and the field's current value goes under its own key. The test then checks the title,
 * the input type and the result Intent returned on save. Tag "4" edits the phone and tag "2" edits
 * the invoice title.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EditInvoiceNameActivityTest extends AppTest {

    /**
     * Each call builds and fully sets up a fresh activity, so the two halves of the test share no
     * screen state. The key must match the extra name the screen reads for that tag.
     */
    private static EditInvoiceNameActivity open(String tag, String key, String value) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditInvoiceNameActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra(key, value);
        return Robolectric.buildActivity(EditInvoiceNameActivity.class, intent).setup().get();
    }

    @Test
    public void editOneInvoiceField() {
        EditInvoiceNameActivity activity = open("4", "phone", "13800000000");
        assertEquals("联系电话", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        EditText value = activity.findViewById(R.id.et_invoice_value);
        assertEquals("13800000000", value.getText().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, value.getInputType());
        // The padded value checks that save trims the surrounding spaces before it puts the value
        // in the result.
        value.setText(" 13911112222 ");
        activity.findViewById(R.id.btn_invoice_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13911112222", shadowOf(activity).getResultIntent().getStringExtra("phone"));

        // Saving without editing must hand back the value passed in, unchanged, under the same
        // key.
        activity = open("2", "title", "福州某某有限公司");
        assertEquals("发票抬头", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.btn_invoice_save).performClick();
        assertEquals("福州某某有限公司", shadowOf(activity).getResultIntent().getStringExtra("title"));
    }
}
