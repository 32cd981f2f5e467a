/*
 * Dialog fragment for editing a saved voucher: it shows the code and amount in text fields above a
 * three-column denomination grid, and saves edits into the history line chosen by id. The add and
 * set methods must run before the view is created, since onCreateView reads code, amount, title
 * and id only once. Saving and the denomination adapter's callback both end in
 * onUpdateCreditHistory, which notifies the static callback and dismisses.
 */
package com.drabenia.apps.topime.ui.widget;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.adapters.CreditHistoryAdapter;
import com.drabenia.apps.topime.adapters.DenominationListAdapter;
import com.drabenia.apps.topime.data.DataHandler;
import com.drabenia.apps.topime.models.CreditHistory;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CreditOptionDialog extends DialogFragment implements DenominationListAdapter.Callbacks {

    /**
     * Static flag set to true by both factory methods and shared by all instances.
     */
    public static boolean isDialogAvailable;
    private static final int LOAD_CREDIT_PERMISSION_REQUEST_CALL_PHONE = 5;
    private static final int LOAD_BALANCE_PERMISSION_REQUEST_CALL_PHONE = 7;
    private String code;
    EditText voucherCodeTxt;
    EditText amountTxt;
    Button save;
    private float amount;
    private Bitmap bmp;
    private String title;
    /**
     * Static, so one callback is shared by every instance. Only New(adapter) assigns it, so a
     * dialog made with New() keeps the callback from an earlier call.
     */
    static CreditOptionCallback mCallback;
    private int id;
    RecyclerView mRecyclerView;

    public CreditOptionDialog() {
        //Default Constructor
    }

    public static CreditOptionDialog New() {
        isDialogAvailable = true;

        return new CreditOptionDialog();
    }

    public static CreditOptionDialog New(CreditHistoryAdapter adapter) {
        if(adapter instanceof CreditOptionCallback) {
            // Assigned only when the adapter implements CreditOptionCallback; otherwise the
            // previous value stays.
            mCallback = adapter;
        }

        isDialogAvailable = true;
        return new CreditOptionDialog();
    }

    public CreditOptionDialog addBitmap(Bitmap bmp) {
        if (bmp != null) {
            this.bmp = bmp;
        }
        return this;
    }

    public CreditOptionDialog addTitle(String title) {
        if (title != null) {
            this.title = title;
        }
        return this;
    }

    public CreditOptionDialog addAmount(float amount) {
        this.amount = amount;
        return this;
    }

    public CreditOptionDialog addCode(String voucher_code) {
        this.code = voucher_code;
        return this;
    }

    /**
     * id is the voucher's index in the HISTORY lines, as DataHandler.getCreditHistory assigns, and
     * it selects the line that saveDetails overwrites.
     */
    public CreditOptionDialog setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.credit_option_dialog, null);
        setCancelable(true);

        voucherCodeTxt = (EditText) view.findViewById(R.id.voucher_code);
        amountTxt = (EditText) view.findViewById(R.id.amount);
        save = (Button) view.findViewById(R.id.save);

        voucherCodeTxt.setText(code);
        // Shows the float form, so an unset amount appears as 0.0 and 50 appears as 50.0.
        amountTxt.setText(String.valueOf(amount));

        getDialog().setTitle(title);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDetails();
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter gets a new CreditHistory with only id, code and amount set, taken before any
        // edits in the text fields.
        CreditHistory history = new CreditHistory();
        history.id = id;
        history.voucher_code = code;
        history.amount = amount;
        mRecyclerView.setAdapter(new DenominationListAdapter(this, history));

        return view;
    }

    /**
     * If the amount doesn't parse, for example when it is empty or "abc", nothing is stored.
     * onUpdateCreditHistory still runs, so the callback fires and the dialog closes.
     */
    private void saveDetails() {
        try {
            DataHandler.updateCreditHistory(getContext(), id, voucherCodeTxt.getText().toString(),
                    Float.parseFloat(amountTxt.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        onUpdateCreditHistory();
    }

    /**
     * Recycles the bitmap passed to addBitmap, so the caller must not draw it after dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (bmp != null) {
            bmp.recycle();
        }

        bmp = null;
        System.gc();
        super.onDismiss(dialog);
    }

    @Override
    public void onUpdateCreditHistory() {
        if(mCallback != null) {
            mCallback.onFinish();
        }

        dismiss();
    }

    public interface CreditOptionCallback {
        void onFinish();
    }
}
