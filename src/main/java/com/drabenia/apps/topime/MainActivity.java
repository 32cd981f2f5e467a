/*
 * Hosts the landing pager and runs camera text recognition for the Scan page. The Scan page passes
 * its overlay and preview to createCameraSource. That method builds a TextRecognizer that feeds an
 * OcrDetectorProcessor, wraps it in a back-facing, auto-focusing CameraSource, and registers the
 * activity as the preview's surface callback. When the surface appears, the camera starts if
 * camera permission is already granted; otherwise permission is requested and
 * onRequestPermissionsResult starts it on a grant. The camera source is stopped when the surface
 * is destroyed and released when it is replaced or the activity is destroyed. md5 is a separate
 * static hex-digest helper.
 */
package com.drabenia.apps.topime;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.drabenia.apps.topime.adapters.LandingPageAdapter;
import com.drabenia.apps.topime.ui.camera.GraphicOverlay;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Request code that onRequestPermissionsResult compares against, so it only reacts to the
     * answer to this activity's camera request.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 2;
    private CameraSource mCameraSource;
    private SurfaceView mPreview;
    private GraphicOverlay<OcrGraphic> mOverlay;
    /**
     * Package-visible: the tests hand detections straight to this processor without a real camera.
     */
    OcrDetectorProcessor mProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new LandingPageAdapter(getSupportFragmentManager()));
    }

    /** Called by the Scan page: reads the card through the camera into the page's overlay. */
    public void createCameraSource(GraphicOverlay<OcrGraphic> overlay, SurfaceView preview) {
        // A repeated call, such as a recreated Scan page view, releases the earlier camera before
        // the field is overwritten.
        if (mCameraSource != null) {
            mCameraSource.release();
        }
        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();
        mProcessor = new OcrDetectorProcessor(overlay, this);
        textRecognizer.setProcessor(mProcessor);
        mCameraSource = new CameraSource.Builder(this, textRecognizer)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(true)
                .build();
        mPreview = preview;
        mOverlay = overlay;
        // Starting is deferred to surfaceCreated, because the camera needs an existing surface to
        // draw its preview into.
        mPreview.getHolder().addCallback(this);
    }

    private void startCameraSource() {
        try {
            mCameraSource.start(mPreview.getHolder());
            // The preview size is read only after start, once the camera has chosen it, and the
            // overlay uses it to scale its graphics onto the preview.
            mOverlay.setCameraInfo(mCameraSource.getPreviewSize().getWidth(), mCameraSource.getPreviewSize().getHeight());
        } catch (IOException e) {
            // A camera that cannot be opened is reported to the user rather than crashing the
            // page.
            Toast.makeText(this, "Could not start the camera: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCameraSource();
        } else {
            // The answer arrives asynchronously in onRequestPermissionsResult, which starts the
            // camera only on a grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback is only registered inside createCameraSource, so the camera source exists
        // by the time this runs.
        mCameraSource.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty result arrays, hence the length check before
        // reading the first result.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCameraSource();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no Scan page ever created a camera source.
        if (mCameraSource != null) {
            mCameraSource.release();
        }
    }

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset, as 32
     * lowercase hex digits; "abc" gives the value asserted in the tests. It returns an empty
     * string if MD5 is unavailable.
     */
    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                // Formatter treats a negative byte as unsigned with %x, so for example -1 becomes
                // "ff", and %02x pads small values such as 10 to "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
