/*
 * Covers viewing an order's contract. The screen downloads the PDF for the orderNo extra into a
 * folder named after the package on external storage, and shows it in a PDFView. The back button
 * closes the screen and deletes the file. A server error message is shown as a toast, and a failed
 * save closes the loading dialog and shows 合同下载失败. Each test logs in first.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LookContractActivityTest extends AppTest {
    /**
     * An order number for which a one-page contract is expected.
     */
    private static final String SEEDED = "YC2024030110000001";

    @Test
    public void contractDownloadedShownAndDeletedOnBack() {
        login("13800000001");
        LookContractActivity activity = open(SEEDED);
        assertEquals(activity.getString(R.string.look_contract), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        PDFView pdf = (PDFView) activity.findViewById(R.id.pdfView);
        // Download and rendering are asynchronous, so the test waits until pages exist before
        // checking the count.
        waitFor(() -> pdf.getPageCount() > 0);
        assertEquals(1, pdf.getPageCount());
        // The expected path is external storage, then the package name, then the order number with
        // ".pdf".
        File file = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/" + SEEDED + ".pdf");
        assertTrue(file.isFile());

        activity.findViewById(R.id.ll_image_back).performClick();
        assertTrue(activity.isFinishing());
        // Back both finishes the screen and removes the downloaded file.
        assertFalse(file.exists());
    }

    @Test
    public void unknownOrderShowsServerMessage() {
        login("13800000001");
        open("YC0000");
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedDownloadClosesLoadingAndTells() {
        login("13800000001");
        // A folder left where the file goes makes saving the download fail.
        File target = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName() + "/" + SEEDED + ".pdf");
        // mkdirs must succeed, or the failure path would not be reached. The finally block removes
        // the empty folder even when an assertion fails.
        assertTrue(target.mkdirs());
        try {
            open(SEEDED);
            waitFor(() -> "合同下载失败".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure the loading dialog must be dismissed, not left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            target.delete();
        }
    }

    /** Opened as the order detail screen opens it. */
    private static LookContractActivity open(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookContractActivity.class).putExtra("orderNo", orderNo);
        return Robolectric.buildActivity(LookContractActivity.class, intent).setup().get();
    }
}
