/*
 * Lists countries by name and code and highlights the row whose adapter position equals ctyPos. A
 * tap first stores the tapped position under "CountryPos" in the CONFIG-AL preferences. It then
 * calls onCountrySelected on the context, which the four-argument constructor requires to
 * implement CountryListCallback.
 */
package com.drabenia.apps.topime.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabenia.apps.topime.R;
import com.drabenia.apps.topime.models.Country;

import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.ViewHolder> {


    private List<Country> countries;
    private CountryListAdapter.CountryListCallback mCallback;
    private Context mContext;
    /**
     * Written on every bind with the position being bound; nothing in this class reads it.
     */
    private int currentSelection;
    /**
     * Position to highlight; it is compared with each row's adapter position while binding.
     */
    private int ctyPos;
    private String countryName;

    /**
     * Sets only the list; mContext and mCallback stay null.
     */
    public CountryListAdapter(List<Country> countries) {
        this.countries = countries;

    }

    public CountryListAdapter(Context context, List<Country> countryList, String ctyName, int ctyPosition) {
        this.countries=countryList;
        mContext = context;
        ctyPos=ctyPosition;
        countryName=ctyName;
        // Fails at construction with the class name, so a host without the callback is found
        // before any click.
        if (!(context instanceof CountryListAdapter.CountryListCallback)) {
            throw new RuntimeException(context.getClass().getName() +
                    " Must implement CountryListCallback");
        }
        mCallback = (CountryListAdapter.CountryListCallback) context;

    }

    @Override
    public CountryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_list_item, parent, false);
        return new CountryListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CountryListAdapter.ViewHolder holder, final int position) {
        currentSelection = holder.getAdapterPosition();

        int curPos = holder.getAdapterPosition();

        // The white else branch is needed because recycled rows keep the background of the row
        // they showed before.
        if(curPos==ctyPos){
            holder.itemView.setBackgroundColor(Color.parseColor("#f9dede"));
        }else {
            holder.itemView.setBackgroundColor(Color.WHITE);
        }

        holder.nameTxt.setText(countries.get(holder.getAdapterPosition()).getName());
        // The code from getCode goes in the field that the layout names iso_name.
        holder.isoNameTxt.setText(countries.get(holder.getAdapterPosition()).getCode());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //edit shared preferences
                mContext.getSharedPreferences("CONFIG-AL",Context.MODE_PRIVATE).edit()
                        .putInt("CountryPos",holder.getAdapterPosition()).apply();

                if (mCallback != null) {
                    // Passes the country's getId value, while the preference above stores the
                    // adapter position.
                    mCallback.onCountrySelected(countries.get(holder.getAdapterPosition()).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }


    /**
     * A callback interface that the context using this adapter must
     * implement. This mechanism allows it to be notified of item
     * selections.
     */
    public interface CountryListCallback {
        /**
         * Callback for when an country has been selected.
         */
        void onCountrySelected(int countryId);
    }


    /**
     * Declared for provider selection; this adapter neither takes nor calls an implementation.
     */
    public interface ProviderCallback {
        /**
         * Callback for when an provider has been selected.
         */
        void onProviderSelect(int countryId);
    }




    /**
     * Caches the name and code views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        TextView nameTxt;
        TextView isoNameTxt;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTxt = (TextView)itemView.findViewById(R.id.name);
            isoNameTxt = (TextView)itemView.findViewById(R.id.iso_name);



        }
    }
}
