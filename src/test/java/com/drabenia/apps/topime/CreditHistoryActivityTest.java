/*
 * Robolectric tests of CreditHistoryActivity, run against a history seeded in the "HISTORY"
 * preferences as newline-separated voucher codes. Tapping a row opens a VoucherDialog tagged "d"
 * showing that code. Swiping a row opens a CreditOptionDialog with six denominations; picking one,
 * or saving a typed code and amount, updates the row and persists it, which a newly started
 * activity confirms.
 */
package com.drabenia.apps.topime;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drabenia.apps.topime.ui.widget.CreditOptionDialog;
import com.drabenia.apps.topime.ui.widget.VoucherDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditHistoryActivityTest {
    private CreditHistoryActivity activity;

    @Before
    public void setUp() {
        // Gives the device ID a fixed value before the activity starts.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        RuntimeEnvironment.getApplication().getSharedPreferences("HISTORY", Context.MODE_PRIVATE).edit()
                .putString("history_text", "222222222222222\n111111111111111\n").apply();
        activity = Robolectric.setupActivity(CreditHistoryActivity.class);
    }

    private static RecyclerView list(CreditHistoryActivity activity) {
        shadowOf(getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Simulates a rightward swipe on the first row, then returns the CreditOptionDialog it opens,
     * or throws AssertionError if none was added.
     */
    private CreditOptionDialog swipeFirstRow() {
        RecyclerView list = list(activity);
        long down = SystemClock.uptimeMillis();
        // Touches at half the first row's height, so every event falls on row 0.
        float y = list.getChildAt(0).getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves from x 40 to the list's width in 30-pixel steps, reusing x as the event time
        // offset so time advances with the finger.
        for (int x = 40; x <= list.getWidth(); x += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // Two seconds of looper time let the swipe animation finish and the swipe callback open
        // the dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreditOptionDialog) {
                return (CreditOptionDialog) fragment;
            }
        }
        throw new AssertionError("no CreditOptionDialog");
    }

    @Test
    public void listsTheSavedVouchersNewestFirst() {
        RecyclerView list = list(activity);
        assertEquals("222222222222222", text(list.getChildAt(0), R.id.voucher_code));
        assertEquals("111111111111111", text(list.getChildAt(1), R.id.voucher_code));

        // Tapping the second row shows its own code, not the first row's.
        list.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        VoucherDialog dialog = (VoucherDialog) activity.getSupportFragmentManager().findFragmentByTag("d");
        assertEquals("111111111111111", text(dialog.getView(), R.id.image_dialog_textView));
        assertEquals("Voucher Code", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void swipingARowChoosesItsAmount() {
        CreditOptionDialog dialog = swipeFirstRow();
        assertEquals("Choose Amount", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals("222222222222222", text(dialog.getView(), R.id.voucher_code));
        RecyclerView denominations = (RecyclerView) dialog.getView().findViewById(R.id.recyclerView);
        assertEquals(6, denominations.getAdapter().getItemCount());
        // Index 3 among the six denominations is expected to be 10.
        View ten = denominations.getChildAt(3);
        assertEquals("10", text(ten, R.id.denom));

        ten.performClick();
        shadowOf(getMainLooper()).idle();
        // Choosing an amount closes the dialog and shows it as "10.0", both in this list and in a
        // newly started activity.
        assertFalse(dialog.isAdded());
        assertEquals("10.0", text(list(activity).getChildAt(0), R.id.amount));
        assertEquals("10.0", text(list(Robolectric.setupActivity(CreditHistoryActivity.class)).getChildAt(0), R.id.amount));
    }

    @Test
    public void saveStoresTheTypedCodeAndAmount() {
        CreditOptionDialog dialog = swipeFirstRow();
        ((TextView) dialog.getView().findViewById(R.id.amount)).setText("abc");
        dialog.getView().findViewById(R.id.save).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("", text(list(activity).getChildAt(0), R.id.amount));

        dialog = swipeFirstRow();
        ((TextView) dialog.getView().findViewById(R.id.voucher_code)).setText("333333333333333");
        ((TextView) dialog.getView().findViewById(R.id.amount)).setText("5");
        dialog.getView().findViewById(R.id.save).performClick();
        View row = list(Robolectric.setupActivity(CreditHistoryActivity.class)).getChildAt(0);
        assertEquals("333333333333333", text(row, R.id.voucher_code));
        assertEquals("5.0", text(row, R.id.amount));
    }
}
