/*
 * Robolectric tests that drive the voucher dialog inside MainActivity. Each test opens a dialog
 * for a code, clicks one of its buttons, and checks what follows: the started intent, the
 * permission request, the toast, or the saved history. open() shows the dialog and returns its
 * view, and tap() clicks a button and returns whatever activity that click started. setUp stores
 * an ANDROID_ID in secure settings before the activity is built.
 */
package com.drabenia.apps.topime;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.drabenia.apps.topime.ui.widget.VoucherDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoucherDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() {
        // The ID is written before setupActivity so that it is already present while the activity
        // is created, started and resumed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private View open(String code) {
        VoucherDialog dialog = VoucherDialog.New().addVoucherCode(code).setId(1);
        dialog.show(activity.getSupportFragmentManager(), "d");
        // Showing a DialogFragment is posted to the main looper, so getView() returns null until
        // the looper is idled.
        shadowOf(getMainLooper()).idle();
        return dialog.getView();
    }

    private Intent tap(View dialog, int button) {
        dialog.findViewById(button).performClick();
        // getNextStartedActivity removes the intent from its queue. Each tap therefore sees only
        // the intent its own click started, or null if that click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadAndCheckDialTheCarrierCodes() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        View dialog = open("123456789012345");
        Intent load = tap(dialog, R.id.load);
        assertEquals(Intent.ACTION_CALL, load.getAction());
        // The dialed # shows up as %23 in the data string of the tel: URI.
        assertEquals("tel:*134*123456789012345%23", load.getDataString());
        assertEquals("tel:*124%23", tap(dialog, R.id.check).getDataString());
    }

    @Test
    public void withoutCallPermissionTheCallIsPlacedOnceGranted() {
        View dialog = open("123456789012345");
        // Without the permission, the click starts the request-permissions intent instead of a
        // call.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(dialog, R.id.load).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Replaying the grant through the activity's result callback places the call the earlier
        // click could not make.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:*134*123456789012345%23", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void onceRefusedLoadAndCheckExplainAndAskAgain() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        View dialog = open("123456789012345");
        ShadowActivity.PermissionsRequest previous = null;
        for (int button : new int[]{R.id.load, R.id.check}) {
            tap(dialog, button);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // assertNotSame proves that the second button made a fresh request rather than leaving
            // the first one as the latest.
            assertNotSame(previous, request);
            assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
            assertEquals("Topi-me needs the phone permission to dial the carrier's code", ShadowToast.getTextOfLatestToast());
            previous = request;
        }
    }

    @Test
    public void shareSendsTheCode() {
        Intent share = tap(open("123456789012345"), R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("123456789012345", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveKeepsEveryCodeNewestFirst() {
        tap(open("111111111111111"), R.id.save);
        tap(open("222222222222222"), R.id.save);
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The expected text puts the later code first, with a newline after each code.
        assertEquals("222222222222222\n111111111111111\n",
                app.getSharedPreferences("HISTORY", Context.MODE_PRIVATE).getString("history_text", null));
    }
}
