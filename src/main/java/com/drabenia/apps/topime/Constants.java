/*
 * Static, mutable code strings that ActivationActivity rewrites from the checked carrier.
 */
package com.drabenia.apps.topime;

public class Constants {
    public static String RECHARGE_PREFIX = "*134*";
    public static String RECHARGE_SUFFIX = "#";
    public static String CHECK_BALANCE_CODE = "*124#";
}
