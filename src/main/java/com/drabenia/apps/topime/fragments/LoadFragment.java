package com.drabenia.apps.topime.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.apps.topime.CreditHistoryActivity;
import com.drabenia.apps.topime.R;

/**
 * Page whose history button opens CreditHistoryActivity.
 */
public class LoadFragment extends Fragment {

    /**
     * Both parameters are ignored; every call returns a new fragment with no arguments.
     */
    public static LoadFragment newInstance(String param1, String param2) {
        return new LoadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_load, container, false);
        view.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the hosting activity as the context, so it needs the fragment to be
                // attached when the click happens.
                startActivity(new Intent(getActivity(), CreditHistoryActivity.class));
            }
        });
        return view;
    }
}
