/*
 * Builds the app's lists from fixed data and SharedPreferences: countries and carriers come from
 * the USSDData table, and voucher history is one newline-separated string under history_text in
 * the HISTORY file. getCreditHistory and updateCreditHistory share one id scheme, a voucher's
 * index in the split history_text. An id from one is valid for the other only while that string is
 * unchanged in between. Each call rebuilds its result, and nothing is cached.
 */
package com.drabenia.apps.topime.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabenia.apps.topime.models.Country;
import com.drabenia.apps.topime.models.CreditHistory;
import com.drabenia.apps.topime.models.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DataHandler {

    /** The countries of USSDData's carriers, by name; a country's id is its position. */
    public static List<Country> getCountries() {
        // Keyed by English display name, so countries come out sorted and a country with several
        // carriers appears once. For the current table, NG and GH give Ghana at id 0 and Nigeria
        // at id 1.
        TreeMap<String, String> codes = new TreeMap<>();
        for (USSDData.Code code : USSDData.getCodes()) {
            codes.put(new Locale("", code.country_code).getDisplayCountry(Locale.ENGLISH), code.country_code);
        }

        List<Country> countries = new ArrayList<>();
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            countries.add(new Country(countries.size(), entry.getKey(), entry.getValue()));
        }
        return countries;
    }

    /** The carriers of a country, checked where ProviderListAdapter saved them so. */
    public static List<Provider> getProviders(Context context, String countryCode) {
        SharedPreferences config = context.getSharedPreferences("CONFIG-AL", Context.MODE_PRIVATE);
        List<Provider> providers = new ArrayList<>();
        for (USSDData.Code code : USSDData.getCodes()) {
            if (code.country_code.equals(countryCode)) {
                Provider provider = new Provider();
                provider.name = code.network;
                provider.logo = code.logo;
                provider.color = code.color;
                provider.recharge_code = code.recharge_code;
                provider.balance_code = code.balance_code;
                // The key is the network name alone, so same-named carriers in different
                // countries, such as MTN in NG and GH, share one flag. A carrier with no saved
                // flag reads as 0.
                provider.checked = config.getBoolean(code.network, false) ? 1 : 0;
                providers.add(provider);
            }
        }
        return providers;
    }

    /** The vouchers VoucherDialog saved, newest first; an id is the voucher's line in history_text. */
    public static List<CreditHistory> getCreditHistory(Context context) {
        SharedPreferences history = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
        // split drops trailing empty strings, so the final newline adds no entry. An unset history
        // gives one empty element, which the check below skips.
        String[] codes = history.getString("history_text", "").split("\n");
        List<CreditHistory> credits = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            // Skipped lines still advance i, so ids stay equal to the array indexes that
            // updateCreditHistory writes to.
            if (!codes[i].isEmpty()) {
                CreditHistory credit = new CreditHistory();
                credit.id = i;
                credit.voucher_code = codes[i];
                // The amount is stored under the voucher code itself. VoucherDialog's save writes
                // only the text, so a new entry reads as 0 until this class stores an amount.
                credit.amount = history.getFloat(codes[i], 0);
                credits.add(credit);
            }
        }
        return credits;
    }

    /**
     * id must be an index into the split lines, as getCreditHistory assigns. That line is replaced
     * in place, the lines are rejoined with a trailing newline, and the amount is stored under the
     * new code.
     */
    public static void updateCreditHistory(Context context, int id, String voucherCode, float amount) {
        SharedPreferences history = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
        String[] codes = history.getString("history_text", "").split("\n");
        codes[id] = voucherCode;
        history.edit().putString("history_text", TextUtils.join("\n", codes) + "\n")
                .putFloat(voucherCode, amount).apply();
    }
}
