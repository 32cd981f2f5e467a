/*
 * Mutable pair of a float amount and an int day, both set by the constructor.
 */
package com.drabenia.apps.topime.data;

public class CreditUsageData {
    public float amount;
    public int day;

    public CreditUsageData(float amount, int day) {
        this.amount = amount;
        this.day = day;
    }
}
