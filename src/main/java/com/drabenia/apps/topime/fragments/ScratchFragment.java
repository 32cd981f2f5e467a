/*
 * Page that only inflates the scratch layout.
 */
package com.drabenia.apps.topime.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.apps.topime.R;

public class ScratchFragment extends Fragment {

    /**
     * Both parameters are ignored; every call returns a new fragment with no arguments.
     */
    public static ScratchFragment newInstance(String param1, String param2) {
        return new ScratchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scratch, container, false);
    }
}
