/*
 * Checks that the contact screen loads the service number and dials it only after CALL_PHONE is
 * granted, while a denial shows a toast and starts nothing.
 */
package com.lorriza.youchichuxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.lorriza.youchichuxing.AppTest;
import com.lorriza.youchichuxing.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ContactServiceActivityTest extends AppTest {

    @Test
    public void showsTheNumberAndCallsItOncePermitted() {
        ContactServiceActivity activity = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.tv_service_phone);
        // The number is filled in asynchronously, so the test waits until the TextView has text.
        waitFor(() -> phone.length() > 0);
        assertEquals("0591-87654321", phone.getText().toString());

        String[] perms = {Manifest.permission.CALL_PHONE};
        phone.performClick();
        // The first click starts some intent, but not ACTION_CALL, and requests CALL_PHONE;
        // getNextStartedActivity also removes that intent, so the null check after the denial sees
        // only later starts.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(activity).getNextStartedActivity().getAction()));
        assertEquals(perms[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The result is delivered by hand with request code 0, and the DENIED entry in the array
        // decides the outcome.
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("联系客服需要拨打电话权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Granting on the application shadow as well lets any permission check the activity makes
        // pass, so the granted callback can go on to place the call.
        shadowOf(activity.getApplication()).grantPermissions(perms);
        activity.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0591-87654321", call.getDataString());
    }
}
