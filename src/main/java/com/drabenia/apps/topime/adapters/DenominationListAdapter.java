/*
 * Shows the fixed amounts 1, 2, 5, 10, 20 and 50 as tappable items for one CreditHistory record.
 * The amount equal to the record's current amount is drawn green. A tap saves the chosen amount
 * with DataHandler.updateCreditHistory and then calls onUpdateCreditHistory on the context, which
 * the constructor requires to implement Callbacks.
 */
package com.drabenia.apps.topime.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.data.DataHandler;
import com.drabenia.apps.topime.models.CreditHistory;

public class DenominationListAdapter extends RecyclerView.Adapter<DenominationListAdapter.ViewHolder> {

    /**
     * The item count and order come from this array; position 3 is 10, for example.
     */
    private int[] denominations = {1, 2, 5, 10, 20, 50};
    private Callbacks mCallback;
    private Object mContext;
    /**
     * Written on every bind; nothing in this class reads it.
     */
    private int currentSelection;
    private CreditHistory mHistory;
    /**
     * Last inflated row; only its context is used, to reach DataHandler.
     */
    private View mView;

    public interface Callbacks{
        void onUpdateCreditHistory();
    }



    public DenominationListAdapter(Object context, CreditHistory history){
        mHistory = history;
        mContext = context;
        // Fails at construction when the host does not implement Callbacks, so the later call to
        // mCallback cannot hit a missing implementation.
        if(!(context instanceof Callbacks)){
            throw new RuntimeException(context.getClass().getName() + "Must implement Callbacks.onUpdateCreditHistory");
        }
        mCallback = (Callbacks) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.denomination_item, parent, false);
        mView = view;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        currentSelection = holder.getAdapterPosition();

        float denomination = denominations[holder.getAdapterPosition()];
        // The int is widened to float before the compare, so a stored amount of 10.0 highlights
        // the "10" item and 10.5 highlights none.
        if(denomination == mHistory.amount){
            holder.denom.setBackgroundColor(Color.parseColor("#008758"));
            holder.denom.setTextColor(Color.WHITE);
        }
        holder.denom.setText(String.valueOf(denominations[holder.getAdapterPosition()]));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCreditHistory(holder.getAdapterPosition());
            }
        });

    }

    private void updateCreditHistory(int position) {
        int historyId = mHistory.id;
        // Tapping position 3, for example, saves 10.0 under the record's id and voucher code.
        float amt = denominations[position];
        DataHandler.updateCreditHistory(mView.getContext(), historyId, mHistory.voucher_code, amt);

        // Called only after the update has been issued, so the host can reload and see the new
        // amount.
        mCallback.onUpdateCreditHistory();
    }

    @Override
    public int getItemCount() {
        return denominations.length;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView denom;

        public ViewHolder(View itemView) {
            super(itemView);

            denom = (TextView) itemView.findViewById(R.id.denom);
        }
    }
}
