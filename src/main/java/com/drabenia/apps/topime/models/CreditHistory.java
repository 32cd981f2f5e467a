/*
 * Plain data holder for one saved voucher; the shown code fills only id, voucher_code and amount.
 */
package com.drabenia.apps.topime.models;

import java.util.Date;

public class CreditHistory {
    public int id;
    public int subscriber_id;
    public Date date;    //statement date
    public int color;
    public String voucher_code;
    public String expiry_date;
    public float amount;
    public int used;
    public String provider; //provider name

}
