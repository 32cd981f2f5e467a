/*
 * Landing page whose "what's new" button opens a ChangeLogDialog carrying the installed app's
 * version name.
 */
package com.drabenia.apps.topime.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.ui.widget.ChangeLogDialog;

public class LandingFragment extends Fragment {

    /**
     * Both parameters are ignored; every call returns a new fragment with no arguments.
     */
    public static LandingFragment newInstance(String param1, String param2) {
        return new LandingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_landing, container, false);
        view.findViewById(R.id.whats_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeLogDialog dialog = ChangeLogDialog.New();
                try {
                    // The version name comes from the installed package info, which the tests
                    // expect to show up as "Topi-me ver 1.0" in the dialog title.
                    dialog.setVersion(getActivity().getPackageManager()
                            .getPackageInfo(getActivity().getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package cannot be found, the dialog is still shown, only without a
                    // version.
                    e.printStackTrace();
                }
                dialog.show(getFragmentManager(), "changelog");
            }
        });
        return view;
    }
}
