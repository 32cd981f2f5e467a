/*
 * An Application subclass that only calls the superclass onCreate.
 */
package com.drabenia.apps.topime;

import android.app.Application;

public class App extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

    }



}
