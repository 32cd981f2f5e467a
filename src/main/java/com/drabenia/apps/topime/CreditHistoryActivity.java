/*
 * Shows the stored credit history in a swipeable list. The records from DataHandler go into a
 * CreditHistoryAdapter. An ItemTouchHelper, built on SimpleItemTouchHelperCallback around that
 * same adapter, routes drag and swipe gestures to the adapter's move and dismiss handlers. The
 * adapter gets this activity so it can show its dialogs through the activity's fragment manager.
 */
package com.drabenia.apps.topime;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.drabenia.apps.topime.adapters.CreditHistoryAdapter;
import com.drabenia.apps.topime.adapters.helpers.SimpleItemTouchHelperCallback;
import com.drabenia.apps.topime.data.DataHandler;
import com.google.android.gms.ads.InterstitialAd;

public class CreditHistoryActivity extends AppCompatActivity{


    RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_history);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this activity to open VoucherDialog and CreditOptionDialog through its
        // fragment manager.
        CreditHistoryAdapter adapter = new CreditHistoryAdapter(DataHandler.getCreditHistory(this), this);
        mRecyclerView.setAdapter(adapter);
        // The callback wraps the same adapter instance that is shown, so a swipe reaches this
        // adapter's onItemDismiss.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private class AddNetworkSynthesizer extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Blocks the background thread for 15000 ms, which is 15 seconds; if interrupted,
                // it prints the trace and still returns null.
                Thread.sleep(15000L);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
