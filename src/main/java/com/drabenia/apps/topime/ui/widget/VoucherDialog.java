/*
 * Dialog fragment showing a scanned voucher image and its text. From it the user can dial the
 * recharge code with that text, dial the balance check, share the text, prepend it to saved
 * history or dismiss. Every action reads the text view rather than mVoucherCode, so
 * setmVoucherCode carries through. Dialing needs CALL_PHONE: each dial button first builds its
 * intent into a field, and onRequestPermissionsResult starts that intent once permission is
 * granted. isDialogAvailable and OcrDetectorProcessor.hasValidDetectionOccurred are static flags
 * shared with other classes. An interstitial ad loaded in onCreateView is shown on dismiss if it
 * is ready.
 */
package com.drabenia.apps.topime.ui.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.apps.topime.Constants;
import com.drabenia.apps.topime.MainActivity;
import com.drabenia.apps.topime.OcrDetectorProcessor;
import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.models.CreditHistory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VoucherDialog extends DialogFragment {

    /**
     * Request codes that let onRequestPermissionsResult tell which pending dial intent to start.
     */
    private static final int LOAD_CREDIT_PERMISSION_REQUEST_CALL_PHONE = 5;
    private static final int LOAD_BALANCE_PERMISSION_REQUEST_CALL_PHONE = 7;
    /**
     * Static, so the value given to New(MainActivity) is shared by every instance.
     */
    private static MainActivity mContext;
    /**
     * Set to true by both factories and cleared by retry and by onDismiss; it is static so other
     * classes can read it.
     */
    public static boolean isDialogAvailable;
    boolean isInView;
    /**
     * Every button reads the voucher text from this view at click time.
     */
    TextView textView;
    private Bitmap bmp;
    private String mVoucherCode;
    /**
     * Both intents are kept in fields so onRequestPermissionsResult can start the one built before
     * the permission prompt.
     */
    private Intent loadBalanceIntent;
    private Intent loadCreditIntent;
    private String title = null;
    private CreditHistory creditHistory;
    private DialogInteractionCallback callback;
    private InterstitialAd mInterstitialAd;
    private int id;

    public VoucherDialog() {
        //Default Constructor
    }

    public static VoucherDialog New() {
        isDialogAvailable = true;
        return new VoucherDialog();
    }

    public static VoucherDialog New(MainActivity context) {
        isDialogAvailable = true;
        mContext = context;
        return new VoucherDialog();
    }

    /**
     * A null bitmap is ignored and any earlier one is kept. The bitmap is recycled on dismiss, so
     * the caller must not use it afterwards.
     */
    public VoucherDialog addBitmap(Bitmap bmp) {
        if (bmp != null) {
            this.bmp = bmp;
        }
        return this;
    }

    public VoucherDialog addVoucherCode(String voucherCode) {
        this.mVoucherCode = voucherCode;
        return this;
    }

    public VoucherDialog setId(int id) {
        this.id = id;
        return this;
    }

    public VoucherDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public VoucherDialog addCredit(CreditHistory creditHistory) {
        this.creditHistory = creditHistory;
        return this;
    }

    public VoucherDialog setCallback(DialogInteractionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Writes the text view directly, so it works only after onCreateView has run; before that,
     * textView is null.
     */
    public void setmVoucherCode(String text) {
        textView.setText(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.image_dialog, null);
        setCancelable(true);

        isInView = true;

        ImageView imageView = (ImageView) view.findViewById(R.id.image_dialog_imageView);
        textView = (TextView) view.findViewById(R.id.image_dialog_textView);

        if (title == null) {
            getDialog().setTitle("Scan Complete!");
        } else {
            getDialog().setTitle(title);
        }

        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        }

        // A null code leaves the layout's own text in place.
        if (mVoucherCode != null) {
            textView.setText(mVoucherCode);
        }

        view.findViewById(R.id.load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("MYDEBUG", "load clicked");

                loadCreditIntent = new Intent(Intent.ACTION_CALL);
                // Only the suffix is URI-encoded here. The replaceAll below then encodes any #
                // left in the prefix or the voucher text, because a raw # would start the URI
                // fragment. Since % is left alone, the suffix's %23 is not encoded twice; for
                // example, text 12#34 becomes 12%2334.
                String url = "tel:" + Constants.RECHARGE_PREFIX + textView.getText() + Uri.encode(Constants.RECHARGE_SUFFIX);
                url = url.replaceAll("#", Uri.encode("#"));

                loadCreditIntent.setData(Uri.parse(url));

                // Without CALL_PHONE the call waits: permission is requested with the credit
                // request code, and onRequestPermissionsResult starts loadCreditIntent if it is
                // granted. Both branches request the same way; the rationale branch only shows a
                // toast first.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CALL_PHONE)) {

                        Toast.makeText(getActivity(), "Topi-me needs the phone permission to dial the carrier's code", Toast.LENGTH_LONG).show();
                        // The fragment's own requestPermissions routes the answer to this
                        // fragment's onRequestPermissionsResult.
                        requestPermissions(
                                new String[]{Manifest.permission.CALL_PHONE},
                                LOAD_CREDIT_PERMISSION_REQUEST_CALL_PHONE);
                    } else {

                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{Manifest.permission.CALL_PHONE},
                                LOAD_CREDIT_PERMISSION_REQUEST_CALL_PHONE);
                    }
                } else {

                    getActivity().startActivity(loadCreditIntent);
                }
            }
        });

        view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
                sendIntent.setType("text/plain");
                // Sends the text as plain text to whichever app handles ACTION_SEND.
                startActivity(sendIntent);
            }
        });

        view.findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("MYDEBUG", "load clicked");

                loadBalanceIntent = new Intent(Intent.ACTION_CALL);
                // The balance check dials only the fixed code; the voucher text is not part of it.
                String url = "tel:" + Constants.CHECK_BALANCE_CODE;
                Log.e("Loader", url);
                url = url.replaceAll("#", Uri.encode("#"));
                Log.e("Loader", url);

                loadBalanceIntent.setData(Uri.parse(url));

                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CALL_PHONE)) {

                        Toast.makeText(getActivity(), "Topi-me needs the phone permission to dial the carrier's code", Toast.LENGTH_LONG).show();
                        requestPermissions(
                                new String[]{Manifest.permission.CALL_PHONE},
                                LOAD_BALANCE_PERMISSION_REQUEST_CALL_PHONE);
                    } else {

                        // No explanation needed, we can request the permission.
                        requestPermissions(
                                new String[]{Manifest.permission.CALL_PHONE},
                                LOAD_BALANCE_PERMISSION_REQUEST_CALL_PHONE);

                    }
                } else {

                    getActivity().startActivity(loadBalanceIntent);
                }
            }
        });

        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepends the text and a newline, giving the newest-first order that DataHandler
                // parses. For example, "A\n" with B saved becomes "B\nA\n", so B gets id 0 and A
                // gets id 1. Only the text is stored, with no amount, and saving twice adds a
                // duplicate line.
                SharedPreferences sharedPref = getActivity().getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();

                String prev = sharedPref.getString("history_text", "");
                prev = textView.getText() + "\n" + prev;

                editor.putString("history_text", prev);
                editor.apply();

                Toast.makeText(getActivity(), "Saved Successfully", Toast.LENGTH_LONG).show();
            }
        });

        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismissing; onDismiss clears it again.
                isDialogAvailable = false;
                getDialog().dismiss();
            }
        });

        // Ad setup runs on every view creation.
        MobileAds.initialize(getActivity(),
                "ca-app-pub-0000000000000000~0000000000");

        String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String deviceId = MainActivity.md5(android_id).toUpperCase();
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The listed test devices and the emulator receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("26043D6262BCC4670B71653A7F713001")
                .addTestDevice("53ED978594E805C3D4A506B7B7BAC959")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        // Loading runs in the background; onDismiss shows the ad only if loading has finished by
        // then.
        mInterstitialAd.loadAd(adRequest);

        return view;
    }

    /**
     * A denied request, or a cancelled one with empty results, starts nothing, so the user has to
     * click again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case LOAD_CREDIT_PERMISSION_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, place the recharge call
                    getActivity().startActivity(loadCreditIntent);
                }
                break;
            }
            case LOAD_BALANCE_PERMISSION_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, place the balance check call
                    getActivity().startActivity(loadBalanceIntent);
                }
                break;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // mInterstitialAd is created in onCreateView, so this relies on the view having been
        // built.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        if (bmp != null) {
            // Frees the bitmap shown by the image view; the dialog is closing, so the bitmap is
            // not drawn again.
            bmp.recycle();
        }

        bmp = null;
        System.gc();
        // Clearing both static flags here covers every way the dialog can close, including back
        // and outside taps, not only retry.
        OcrDetectorProcessor.hasValidDetectionOccurred = false;
        isDialogAvailable = false;
        super.onDismiss(dialog);
    }

    public interface DialogInteractionCallback {
        void onCompleted();
    }
}
