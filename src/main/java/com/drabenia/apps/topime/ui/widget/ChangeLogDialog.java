/*
 * Dialog fragment showing the change_log_dialog layout, titled with the app name plus the version
 * when one was set. Its OK button dismisses it, and dismissal requests a garbage collection before
 * the normal dismiss handling.
 */
package com.drabenia.apps.topime.ui.widget;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabenia.apps.topime.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChangeLogDialog extends DialogFragment {
    private String versionName = null;

    public ChangeLogDialog() {
        //Default Constructor
    }

    public static ChangeLogDialog New() {
        return new ChangeLogDialog();
    }

    /**
     * Must be called before the view is created, because onCreateView reads versionName only once.
     * For example, "1.2" gives the title "Topi-me ver 1.2".
     */
    public void setVersion(String ver) {
        versionName = ver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.change_log_dialog, null);
        setCancelable(true);

        if (versionName != null) {
            getDialog().setTitle("Topi-me ver " + versionName);
        } else {
            getDialog().setTitle("Topi-me");
        }

        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        System.gc();
        super.onDismiss(dialog);
    }

}
