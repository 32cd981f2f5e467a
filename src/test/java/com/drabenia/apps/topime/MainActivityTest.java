/*
 * Robolectric tests of MainActivity. They cover the four pager pages, the what's-new dialog, the
 * scan flow, the toast when no camera exists, and md5. Native graphics mode makes drawing into a
 * Bitmap produce real pixels, which lets the scan test check where the overlay draws its box. The
 * scan tests register a fake back camera through ShadowCamera, fire the preview's surfaceCreated
 * callbacks themselves, and feed mocked text blocks straight to activity.mProcessor instead of
 * real camera frames.
 */
package com.drabenia.apps.topime;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.drabenia.apps.topime.fragments.LandingFragment;
import com.drabenia.apps.topime.fragments.LoadFragment;
import com.drabenia.apps.topime.fragments.ScanFragment;
import com.drabenia.apps.topime.fragments.ScratchFragment;
import com.drabenia.apps.topime.ui.widget.VoucherDialog;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        // Gives the device ID a fixed value before the activity starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        activity = Robolectric.setupActivity(MainActivity.class);
        pager = (ViewPager) activity.findViewById(R.id.pager);
    }

    private Fragment page(int position) {
        // Setting the current item and idling makes the pager create that page and its view.
        pager.setCurrentItem(position);
        shadowOf(getMainLooper()).idle();
        // Finds the page by the tag FragmentPagerAdapter gives its fragments: "android:switcher:",
        // the pager id, then the position.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    @Test
    public void thePagerHoldsTheFourPages() {
        Class<?>[] pages = {LandingFragment.class, ScratchFragment.class, ScanFragment.class, LoadFragment.class};
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            Fragment page = page(i);
            assertEquals(pages[i], page.getClass());
            assertNotNull(page.getView());
        }
        // The fourth page's history button starts CreditHistoryActivity.
        page(3).getView().findViewById(R.id.history).performClick();
        assertEquals(CreditHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsNewShowsTheVersion() {
        page(0).getView().findViewById(R.id.whats_new).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Topi-me ver 1.0", shadowOf(dialog).getTitle());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds one mocked TextBlock with the given text and the box (10,10)-(100,50), delivers it to
     * the processor as a single detection, then idles so any UI work it posts has run.
     */
    private void detect(String text) {
        TextBlock block = mock(TextBlock.class);
        when(block.getValue()).thenReturn(text);
        when(block.getBoundingBox()).thenReturn(new Rect(10, 10, 100, 50));
        SparseArray<TextBlock> items = new SparseArray<>();
        items.put(0, block);
        activity.mProcessor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), false));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Counts VoucherDialog fragments, so a repeated scan that adds a second dialog would show up
     * as 2.
     */
    private int voucherDialogs() {
        int count = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            count += fragment instanceof VoucherDialog ? 1 : 0;
        }
        return count;
    }

    /**
     * Robolectric's fake surface holder never creates a surface on its own, so each callback that
     * createCameraSource registered is called directly.
     */
    private static void surfaceCreated(SurfaceView preview) {
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    @Test
    public void scanningACardOpensTheVoucherDialogOnce() {
        // Registers camera 0 as back-facing so the back-facing CameraSource finds a camera to
        // open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // With the permission granted, surfaceCreated starts the camera instead of requesting
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scan = page(2).getView();
        surfaceCreated((SurfaceView) scan.findViewById(R.id.preview));
        // No toast means the camera started without an IOException.
        assertNull(ShadowToast.getLatestToast());

        // A three-digit text opens no dialog.
        detect("123");
        assertEquals(0, voucherDialogs());

        // The spaced 15-digit card number reaches the dialog with its spaces removed.
        detect("1234 5678 9012 345");
        VoucherDialog dialog = (VoucherDialog) activity.getSupportFragmentManager().findFragmentByTag("d");
        assertEquals("123456789012345", ((TextView) dialog.getView().findViewById(R.id.image_dialog_textView)).getText().toString());
        View overlay = scan.findViewById(R.id.graphic_overlay);
        // Example: for an overlay 960 by 1280, the checked pixel is (20, 60), where 10 is the
        // box's left edge and 30 is midway between its top at 10 and bottom at 50.
        Bitmap drawn = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(drawn));
        // the box's left edge at x 10 of the camera's 640x480 frames, upright 480x640, scaled to the overlay
        assertEquals(Color.WHITE, drawn.getPixel(10 * overlay.getWidth() / 480, 30 * overlay.getHeight() / 640));

        // Scanning the same number while the dialog is open must not add a second dialog.
        detect("1234 5678 9012 345");
        assertEquals(1, voucherDialogs());
        // After retry dismisses the dialog, the next scan opens a new one: still only one, but a
        // different instance under tag "d".
        dialog.getView().findViewById(R.id.retry).performClick();
        shadowOf(getMainLooper()).idle();
        detect("1234 5678 9012 345");
        assertEquals(1, voucherDialogs());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("d") != dialog);
    }

    @Test
    public void withoutACameraTheScanPageSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // No camera info is registered here, so starting the camera fails.
        surfaceCreated((SurfaceView) page(2).getView().findViewById(R.id.preview));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not start the camera"));
    }

    @Test
    public void md5IsHex() {
        // The well-known MD5 digest of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MainActivity.md5("abc"));
    }
}
