/*
 * Binds CreditHistory records to rows that show the voucher code, the amount (blank when zero) and
 * the provider. Tapping a row opens a VoucherDialog for that record. Swiping a row calls
 * onItemDismiss, which remembers the position in pos and opens a CreditOptionDialog to choose an
 * amount. When that dialog calls onFinish, the record at pos is reloaded from DataHandler and only
 * that row is redrawn. pos holds a single value, so a second swipe before onFinish replaces the
 * first one.
 */
package com.drabenia.apps.topime.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.method.Touch;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drabenia.apps.topime.CreditHistoryActivity;
import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.adapters.helpers.ItemTouchHelperAdapter;
import com.drabenia.apps.topime.adapters.helpers.ItemTouchHelperViewHolder;
import com.drabenia.apps.topime.data.DataHandler;
import com.drabenia.apps.topime.models.CreditHistory;
import com.drabenia.apps.topime.ui.widget.CreditOptionDialog;
import com.drabenia.apps.topime.ui.widget.VoucherDialog;

import java.util.List;

public class CreditHistoryAdapter extends RecyclerView.Adapter<CreditHistoryAdapter.ViewHolder> implements ItemTouchHelperAdapter, CreditOptionDialog.CreditOptionCallback {

    private List<CreditHistory> mDataList;
    private CreditHistoryActivity mContext;
    /**
     * Holds the most recently inflated row view; it is overwritten on every onCreateViewHolder.
     */
    private View mView;
    /**
     * Position of the last swiped row, written by onItemDismiss and read by onFinish; it starts at
     * 0.
     */
    int pos =0;
    public CreditHistoryAdapter(List<CreditHistory> dataList, CreditHistoryActivity context){

        mDataList = dataList;
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_history_list_item, parent, false);
        mView = view ;

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The position is read at click time rather than bind time, so a row that has moved still
        // opens its current record.
        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VoucherDialog.New()
                        .addVoucherCode(mDataList.get(holder.getAdapterPosition()).voucher_code)
                        .addCredit(mDataList.get(holder.getAdapterPosition()))
                        .setId(mDataList.get(holder.getAdapterPosition()).id).setTitle("Voucher Code")
                            .show(mContext.getSupportFragmentManager(), "d");
            }
        });

        holder.voucher_code.setText(mDataList.get(holder.getAdapterPosition()).voucher_code);

        float amt = mDataList.get(holder.getAdapterPosition()).amount;
        // An amount of exactly 0 shows as empty text, and any other value is shown with
        // String.valueOf, so 5 becomes "5.0".
        if (amt==0){


            holder.amountTxt.setText("");
        }else{
            holder.amountTxt.setText(String.valueOf(amt));

        }
        // used == 1 tints the row pink and labels the button "Used". The button is set to GONE in
        // both branches, so its label is never visible.
        if(mDataList.get(holder.getAdapterPosition()).used==1){
            holder.used.setBackgroundColor(mContext.getResources().getColor(R.color.red));
            holder.used.setText("Used");
            holder.itemView.setBackgroundColor(Color.parseColor("#f9dede"));
            holder.used.setVisibility(View.GONE);
        }else{
            holder.used.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            holder.used.setText("Unused");
            holder.used.setVisibility(View.GONE);

        }

        // A null provider leaves the text view as it was bound before.
        if(mDataList.get(holder.getAdapterPosition()).provider!=null){
            holder.providerTxt.setText(mDataList.get(holder.getAdapterPosition()).provider);
        }

    }

    @Override
    public int getItemCount() {

        return mDataList.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Logs the positions and returns true but leaves mDataList in its order and sends no move
        // notification.
        Log.d("ITEMMOVED","from:"+fromPosition+" to:"+ toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        //Opens a dialog to choose the amount for the swiped item
        pos = position;
        Log.d("ITEMSWIPED","Called");
        // The dialog gets this adapter as its callback, plus the record's id, code and current
        // amount. The swiped row is neither removed nor notified here.
        CreditOptionDialog.New(this).addTitle("Choose Amount")
                .setId(mDataList.get(position).id)
                .addCode(mDataList.get(position).voucher_code)
                .addAmount(mDataList.get(position).amount)
                .show(mContext.getSupportFragmentManager(),null);
    }

    @Override
    public void onItemTouchDownBegin(int pos) {

    }

    @Override
    public void onItemTouchDownMoved(int pos, Touch touch) {

    }

    @Override
    public void onItemTouchDownEnded(int pos, Touch touch) {

    }

    @Override
    public void onFinish() {
        // Reloads the whole history and takes index pos, which assumes the fresh list has the same
        // order. notifyItemChanged then redraws that row and brings a swiped row back into view.
        mDataList.set(pos, DataHandler.getCreditHistory(mContext).get(pos));
        notifyItemChanged(pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        TextView voucher_code;
        TextView amountTxt;
        TextView providerTxt;
        Button used;
        View mRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            voucher_code = (TextView)  itemView.findViewById(R.id.voucher_code);
            amountTxt = (TextView) itemView.findViewById(R.id.amount);
            providerTxt = (TextView) itemView.findViewById(R.id.provider);
            used = (Button) itemView.findViewById(R.id.used);
            mRootView = itemView.findViewById(R.id.semi_root_view);


        }


        @Override
        public void onItemSelected() {
            // Light grey while the row is being dragged or swiped.
            itemView.setBackgroundColor(Color.LTGRAY);

        }

        @Override
        public void onItemClear() {
            // Resets to white when the gesture ends, which also clears the pink "Used" tint until
            // the row is bound again.
            itemView.setBackgroundColor(Color.WHITE);

        }


    }
}
