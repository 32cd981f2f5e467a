/*
 * Robolectric tests of ActivationActivity. They cover the phone number and code lengths that gate
 * each step, the "already got code" shortcut, and how tapping a country fills the carrier list.
 * They also check that checking a carrier sets Constants, recolours the toolbar and saves the
 * choice, which a newly started activity restores. The helpers start an activity, type into a
 * field and press a button, read a list after idling, and read a row's text.
 */
package com.drabenia.apps.topime;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    /**
     * Background colour expected on the selected country row.
     */
    private static final int HIGHLIGHT = 0xFFF9DEDE;

    private static int background(View view) {
        // Assumes the background is a plain ColorDrawable; any other drawable fails the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private ActivationActivity start() {
        return Robolectric.setupActivity(ActivationActivity.class);
    }

    private static void type(ActivationActivity activity, int field, String text, int button) {
        ((TextView) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
    }

    private static RecyclerView list(ActivationActivity activity, int id) {
        // Idles the main looper so RecyclerView layout and posted work have run; otherwise the
        // rows may not exist yet and getChildAt returns null.
        shadowOf(getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(id);
    }

    private static String name(RecyclerView list, int row, int id) {
        // row is the index among the laid-out children, which matches the adapter position only
        // while the list is scrolled to the top.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void activationNeedsNineDigitsThenSixCharacters() {
        ActivationActivity activity = start();
        // Eight digits keep the code step hidden and nine reveal it.
        type(activity, R.id.phone_number, "12345678", R.id.get_code);
        assertEquals(View.GONE, activity.findViewById(R.id.activation_group).getVisibility());
        type(activity, R.id.phone_number, "123456789", R.id.get_code);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activation_group).getVisibility());

        // A five-character code starts nothing; six characters start MainActivity and finish the
        // activation screen.
        type(activity, R.id.code, "12345", R.id.btn_proceed);
        assertNull(shadowOf(activity).getNextStartedActivity());
        type(activity, R.id.code, "123456", R.id.btn_proceed);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alreadyGotCodeShowsTheCodeInsteadOfThePhone() {
        ActivationActivity activity = start();
        activity.findViewById(R.id.already_got_code).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activation_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.phone_group).getVisibility());
    }

    @Test
    public void tappingACountryListsItsCarriers() {
        ActivationActivity activity = start();
        RecyclerView countries = list(activity, R.id.country_list);
        assertEquals("Ghana", name(countries, 0, R.id.name));
        assertEquals("Nigeria", name(countries, 1, R.id.name));

        // Row 1 is Nigeria, which has six carriers with MTN listed first.
        countries.getChildAt(1).performClick();
        RecyclerView carriers = list(activity, R.id.carrier_list);
        assertEquals(6, carriers.getAdapter().getItemCount());
        assertEquals("MTN", name(carriers, 0, R.id.carrier_name));
        // The tapped country's position, 1 here, is stored under "CountryPos" in the "CONFIG-AL"
        // preferences.
        assertEquals(1, activity.getSharedPreferences("CONFIG-AL", Context.MODE_PRIVATE).getInt("CountryPos", 0));
        assertEquals(HIGHLIGHT, background(list(activity, R.id.country_list).getChildAt(1)));
    }

    @Test
    public void checkingACarrierPutsItsCodesInForceAndKeepsThem() {
        ActivationActivity activity = start();
        list(activity, R.id.country_list).getChildAt(1).performClick();
        // Checks the first carrier, MTN, through its check box rather than by tapping the row.
        list(activity, R.id.carrier_list).getChildAt(0).findViewById(R.id.check).performClick();

        // The toolbar colour changes as soon as a carrier is checked.
        assertEquals(0xFFFDCA03, background(activity.findViewById(R.id.toolbar)));
        assertEquals("*555*", Constants.RECHARGE_PREFIX);
        assertEquals("*556#", Constants.CHECK_BALANCE_CODE);
        assertTrue(((CheckBox) list(activity, R.id.carrier_list).getChildAt(0).findViewById(R.id.check)).isChecked());

        // The constants are overwritten so that the restarted activity can be seen restoring the
        // saved carrier's codes; if it did not, these values would remain.
        Constants.RECHARGE_PREFIX = "*134*";
        Constants.CHECK_BALANCE_CODE = "*124#";
        // A new activity reads the same preferences, so the saved country and carrier should come
        // back highlighted and checked.
        ActivationActivity restarted = start();
        assertEquals(HIGHLIGHT, background(list(restarted, R.id.country_list).getChildAt(1)));
        RecyclerView carriers = list(restarted, R.id.carrier_list);
        assertEquals(6, carriers.getAdapter().getItemCount());
        assertTrue(((CheckBox) carriers.getChildAt(0).findViewById(R.id.check)).isChecked());
        assertEquals("*555*", Constants.RECHARGE_PREFIX);
        assertEquals("*556#", Constants.CHECK_BALANCE_CODE);

        // rows scrolled away and back are bound to recycled check boxes, and no carrier is saved again
        RecyclerView.Adapter adapter = carriers.getAdapter();
        carriers.scrollBy(0, 1000);
        carriers.scrollBy(0, -1000);
        assertTrue(((CheckBox) carriers.getChildAt(0).findViewById(R.id.check)).isChecked());
        // The list must still hold the same adapter object, so rebinding rows does not lead to the
        // list being rebuilt.
        assertEquals(adapter, list(restarted, R.id.carrier_list).getAdapter());
    }
}
