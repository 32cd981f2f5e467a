/*
 * Mutable carrier record that DataHandler.getProviders fills from USSDData, with checked as 1 or
 * 0.
 */
package com.drabenia.apps.topime.models;

public class Provider {
    public int id;
    public String name;
    public int logo;
    public int color;
    public String recharge_code;
    public String balance_code;
    public int paid;
    public int checked;
   public String b64image;
}
