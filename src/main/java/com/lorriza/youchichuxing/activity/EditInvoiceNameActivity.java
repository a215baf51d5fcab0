/*
 * Edits one invoice field chosen by the caller and hands the new value back. initData turns the
 * "tag" extra into an index into KEYS and TITLES, sets the title, and prefills the field from the
 * extra under that key. onClick returns the trimmed text under the same key.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.base.BaseActivity;

/**
 * Edits one invoice field. The extra "tag" ("1" to "5") names it; the field's current value comes
 * under the field's key, and saving answers RESULT_OK with the new value under the same key.
 */
public class EditInvoiceNameActivity extends BaseActivity {

    /**
     * KEYS and TITLES are parallel: index i gives a field's extra key and its title.
     */
    private static final String[] KEYS = {"name", "title", "address", "phone", "number"};
    private static final int[] TITLES = {R.string.sc_invoice_name, R.string.sc_invoice_title,
            R.string.sc_invoice_address, R.string.sc_invoice_phone, R.string.sc_invoice_number};

    private EditText etValue;
    private String key;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_edit_invoice_name);
        etValue = (EditText) findViewById(R.id.et_invoice_value);
        findViewById(R.id.btn_invoice_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Tag "1" gives index 0 ("name") and "5" gives index 4 ("number"). The tag must be one of
        // "1" to "5".
        int index = Integer.parseInt(getIntent().getStringExtra("tag")) - 1;
        key = KEYS[index];
        setTitleText(getString(TITLES[index]));
        // Only the phone field switches to a phone keypad.
        if ("phone".equals(key)) {
            etValue.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        etValue.setText(getIntent().getStringExtra(key));
        // Places the cursor after the prefilled text.
        etValue.setSelection(etValue.getText().length());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_invoice_save) {
            Intent data = new Intent();
            // The value is trimmed, so input of only spaces comes back as an empty string.
            data.putExtra(key, etValue.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        } else {
            super.onClick(v);
        }
    }
}
