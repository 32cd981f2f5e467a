/*
 * Lists carriers with a name, an optional logo and a checkbox that mirrors checked == 1. Checking
 * a box shows a toast and wipes every CONFIG-AL preference. It then stores the carrier's name, a
 * flag keyed by that name and its position. After saving, it marks only that provider as checked,
 * calls onProviderChanged with the provider's color, and redraws the list. The callback is set
 * through setProviderChangeListener after construction; without it, only the preferences and the
 * list change.
 */
package com.drabenia.apps.topime.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.models.Provider;

import java.util.List;

public class ProviderListAdapter extends RecyclerView.Adapter<ProviderListAdapter.ViewHolder> {


    private List<Provider> mCarriers;
    private Context mContext;
    private ProviderListCallback mCallback;
    Provider carrier;
    /**
     * pos and carrier are overwritten on every bind, so they always hold the last row bound.
     */
    int pos;

    public interface ProviderListCallback{
        void onProviderChanged(int colorResource);
    }

    public ProviderListAdapter(Context context, List<Provider> carriers){
        mCarriers = carriers;
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carrier_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        pos = position;
        carrier = mCarriers.get(holder.getAdapterPosition());

        holder.nameTxt.setText(mCarriers.get(position).name);

        try{
            // A logo of 0 means no drawable is set. Any exception from the resource lookup is
            // printed, and the row keeps whatever image it showed before.
            if(mCarriers.get(position).logo!=0){

                holder.image.setImageDrawable(mContext.getResources().getDrawable(mCarriers.get(position).logo));
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
        // The old listener is removed before setChecked, so setting the state on a recycled row
        // does not fire the previous row's listener and save again.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(mCarriers.get(position).checked==1);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Only checking acts; unchecking is ignored and the provider stays checked in the
                // list.
                if(b){
                    Toast.makeText(mContext,"Selected  "+mCarriers.get(holder.getAdapterPosition()).name,Toast.LENGTH_LONG).show();
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("CONFIG-AL",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // clear() also removes "CountryPos", which the host has to write again.
                    editor.clear();
                    editor.putString("CarrierName",mCarriers.get(holder.getAdapterPosition()).name);
                    editor.putBoolean(mCarriers.get(holder.getAdapterPosition()).name, true);
                    editor.putInt("CarrierPosition", holder.getAdapterPosition());
                    editor.apply();
                    // Clears every flag first, so exactly one provider is marked after a check.
                    for (Provider provider : mCarriers) {
                        provider.checked = 0;
                    }
                    mCarriers.get(holder.getAdapterPosition()).checked = 1;
                    if(mCallback!=null){
                        // Runs before notifyDataSetChanged; ActivationActivity's handler replaces
                        // this adapter on the RecyclerView with a new one.
                        mCallback.onProviderChanged(mCarriers.get(holder.getAdapterPosition()).color);
                    }
                    notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mCarriers.size();
    }

    public void setProviderChangeListener(ProviderListCallback callback) {
        mCallback = callback;
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView nameTxt;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.carrier_logo);
            nameTxt = (TextView)itemView.findViewById(R.id.carrier_name);
            checkBox = (CheckBox)itemView.findViewById(R.id.check);
        }
    }
}
