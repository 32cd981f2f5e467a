/*
 * Holds the fixed table of carriers: one Code per country and network, with its recharge code,
 * balance code, color value, paid value and an optional logo drawable. getCodes builds the list
 * anew on every call, and DataHandler turns it into countries and providers.
 */
package com.drabenia.apps.topime.data;

import com.drabenia.apps.topime.R;

import java.util.ArrayList;

public class USSDData {

    /**
     * Reassigned by each getCodes call, so changes a caller makes to a returned list never reach
     * the next call.
     */
    static ArrayList<Code> codes = new ArrayList<>();

    public static ArrayList<Code> getCodes() {
        codes = new ArrayList<>();

        codes.add(new Code("NG", "MTN", "555", "556", 4, 0, R.drawable.mtn));
        codes.add(new Code("NG", "Etisalat", "222", "223", 0, 0));
        codes.add(new Code("NG", "Glo", "123", "124", 2, 0, R.drawable.glo));
        codes.add(new Code("NG", "Airtel", "126", "123", 1, 0, R.drawable.airtel));
        codes.add(new Code("NG", "Visafone", "889", "775", 0, 0));
        codes.add(new Code("NG", "Starcomms", "333", "225", 0, 0));
        codes.add(new Code("GH", "MTN", "134", "124", 4, 0, R.drawable.mtn));
        codes.add(new Code("GH", "Glo", "134", "124", 2, 0, R.drawable.glo));
        codes.add(new Code("GH", "Airtel", "134", "124", 5, 0, R.drawable.airtel));
        codes.add(new Code("GH", "Tigo", "134", "124", 3, 0, R.drawable.tigo));
        codes.add(new Code("GH", "Vodafone", "134", "124", 1, 0, R.drawable.vodafone));

        return codes;
    }

    public static class Code {
        public String country_code;
        public String network;
        public String recharge_code;
        public String balance_code;
        public int color;
        public int paid;
        public int logo;

        /**
         * Leaves logo at its default 0, as used for Etisalat, Visafone and Starcomms.
         */
        public Code(String cc, String network, String rc, String bc, int color, int paid) {
            this.country_code = cc;
            this.network = network;
            this.recharge_code = rc;
            this.balance_code = bc;
            this.color = color;
            this.paid = paid;
        }

        public Code(String cc, String network, String rc, String bc, int color, int paid, int logo) {
            this.country_code = cc;
            this.network = network;
            this.recharge_code = rc;
            this.balance_code = bc;
            this.color = color;
            this.paid = paid;
            this.logo = logo;
        }
    }

}
