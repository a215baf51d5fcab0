/*
 * Checks that rerunning RentalApplication.onCreate restores a saved session from shared
 * preferences and resets the saved city, and that logout clears the session in memory and on disk.
 */
package com.lorriza.youchichuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.lorriza.youchichuxing.net.api.ServerApi;

import org.junit.Test;

public class RentalApplicationTest extends AppTest {

    @Test
    public void startCopiesSavedSessionAndWritesDefaultCity() {
        RentalApplication app = RentalApplication.instance;
        SharedPreferences prefs = app.getSharedPreferences("com.lorriza.youchichuxing", 0);
        // A new app starts with no session, so the login state after onCreate can come only from
        // the values written below.
        assertFalse(app.isLoggedIn());
        prefs.edit().putString("user_id", "42").putString("token", "t").putString("phone", "13800000000")
                .putInt("cityAreaId", 1).putString("cityName", "厦门市").commit();

        // Calling onCreate again reruns start-up over the preferences just written.
        app.onCreate();

        assertEquals("42", ServerApi.USER_ID);
        assertEquals("t", ServerApi.TOKEN);
        assertEquals("13800000000", ServerApi.USER_PHONE);
        assertTrue(app.isLoggedIn());
        // The saved city does not survive start-up: area id 1 and its name are replaced by 1207
        // and another city name.
        assertEquals(1207, prefs.getInt("cityAreaId", 0));
        assertEquals("福州市", prefs.getString("cityName", ""));
    }

    @Test
    public void logoutClearsTheSession() {
        RentalApplication app = RentalApplication.instance;
        login("13900000001");
        assertTrue(app.isLoggedIn());

        app.logout();

        assertFalse(app.isLoggedIn());
        // logout also empties the saved user id, not only the in-memory state.
        assertEquals("", app.getSharedPreferences("com.lorriza.youchichuxing", 0).getString("user_id", ""));
    }
}
