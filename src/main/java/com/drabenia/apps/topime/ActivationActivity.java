/*
 * Runs the activation screen, which has a phone-number step, a code step, a country list and a
 * carrier list. "Get code" shows the code group only when the phone field holds exactly 9
 * characters. "Already got code" shows the code group and hides the phone group. "Proceed" with
 * exactly 6 characters opens MainActivity and closes this screen. Each country selection rebuilds
 * both lists, and the checked carrier writes its recharge and balance codes into the static fields
 * of Constants. A carrier change comes back through onProviderChanged, which saves the country
 * again, recolours the bars and rebuilds the lists.
 */
package com.drabenia.apps.topime;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drabenia.apps.topime.adapters.CountryListAdapter;
import com.drabenia.apps.topime.adapters.ProviderListAdapter;
import com.drabenia.apps.topime.data.DataHandler;
import com.drabenia.apps.topime.models.Country;
import com.drabenia.apps.topime.models.Provider;

import java.util.List;

public class ActivationActivity extends AppCompatActivity implements CountryListAdapter.CountryListCallback, ProviderListAdapter.ProviderListCallback {
    private Toolbar toolbar;
    private RecyclerView countryList;
    private RecyclerView carrierList;
    /**
     * Loaded once in onCreate; onCountrySelected indexes into it, so it must be set before the
     * first selection.
     */
    private List<Country> countries;
    /**
     * Last value passed to onCountrySelected, kept so onProviderChanged can save it again and
     * rebuild for the same country.
     */
    private int countryPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final View activationGrp = findViewById(R.id.activation_group);
        final TextView phoneField = (TextView) findViewById(R.id.phone_number);
        final TextView codeField = (TextView) findViewById(R.id.code);

        findViewById(R.id.get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the character count is checked, so 8 or 10 characters do nothing and
                // letters count the same as digits.
                if(phoneField.getText().toString().length()==9){
                    activationGrp.setVisibility(View.VISIBLE);
                }
            }
        });

        findViewById(R.id.already_got_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activationGrp.setVisibility(View.VISIBLE);
                findViewById(R.id.phone_group).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.btn_proceed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly 6 characters are needed; any other length leaves the user on this
                // screen.
                if(codeField.getText().toString().length()==6){
                    startActivity(new Intent(ActivationActivity.this, MainActivity.class));
                    ActivationActivity.this.finish();
                }
            }
        });

        // Must run before the call at the end of onCreate, which reads countries by index.
        countries = DataHandler.getCountries();
        countryList = (RecyclerView) findViewById(R.id.country_list);
        countryList.setLayoutManager(new LinearLayoutManager(this));
        carrierList = (RecyclerView) findViewById(R.id.carrier_list);
        carrierList.setLayoutManager(new LinearLayoutManager(this));
        // Uses the stored "CountryPos" as the initial selection, or 0 when no value is saved, so
        // the first country is shown on a first run.
        onCountrySelected(getSharedPreferences("CONFIG-AL", MODE_PRIVATE).getInt("CountryPos", 0));
    }

    @Override
    public void onCountrySelected(int countryId) {
        // The argument is used directly as an index into countries, so it must be between 0 and
        // size minus 1.
        countryPos = countryId;
        Country country = countries.get(countryId);
        // A new adapter is built on every selection, with the chosen name and index, so that row
        // is drawn highlighted.
        countryList.setAdapter(new CountryListAdapter(this, countries, country.getName(), countryId));

        List<Provider> providers = DataHandler.getProviders(this, country.getCode());
        // Each provider with checked == 1 overwrites the codes, so the last checked one wins. With
        // none checked, Constants keep their earlier values. For example, recharge_code 130 and
        // balance_code 124 give "*130*" and "*124#".
        for (Provider provider : providers) {
            if (provider.checked == 1) {
                Constants.RECHARGE_PREFIX = "*" + provider.recharge_code + "*";
                Constants.CHECK_BALANCE_CODE = "*" + provider.balance_code + "#";
            }
        }
        ProviderListAdapter adapter = new ProviderListAdapter(this, providers);
        // Without this listener, checking a carrier would not reach onProviderChanged.
        adapter.setProviderChangeListener(this);
        carrierList.setAdapter(adapter);
    }

    @Override
    public void onProviderChanged(int colorResource) {
        // ProviderListAdapter cleared CONFIG-AL before it saved the carrier: the country stays
        getSharedPreferences("CONFIG-AL", MODE_PRIVATE).edit().putInt("CountryPos", countryPos).apply();
        // The value passed in is matched against group numbers 1 to 5 in ChangeToolbarColor.
        ChangeToolbarColor(colorResource);
        // Rebuilds both lists for the same country and reapplies the checked provider's codes to
        // Constants.
        onCountrySelected(countryPos);
    }

    /**
     * Maps group 1 to 5 to toolbar, title and status-bar colours. On Lollipop and later, the
     * translucent-status flag is cleared and system-bar drawing is enabled so that
     * setStatusBarColor takes effect. Any other group changes only those flags and leaves the
     * colours as they were.
     */
    private void ChangeToolbarColor(int group) {
        Window window=getWindow();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        switch(group){
            case 1:
                toolbar.setBackgroundColor(Color.parseColor("#FB0D1B"));
                toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#b71c1c"));
                }
                break;

            case 2:
                toolbar.setBackgroundColor(Color.parseColor("#4FB550"));
                toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#1b5e20"));
                }
                break;

            case 3:
                toolbar.setBackgroundColor(Color.parseColor("#396BB4"));
                toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#37474f"));
                }
                break;

            case 4:
                toolbar.setBackgroundColor(Color.parseColor("#FDCA03"));
                // Group 4 is the only case that uses a dark title on a light background; the
                // others use white.
                toolbar.setTitleTextColor(Color.parseColor("#006C92"));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#827717"));
                }
                break;
            case 5:
                toolbar.setBackgroundColor(Color.parseColor("#ED1B24"));
                toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#b71c1c"));
                }
                break;
            // Unknown groups keep the current toolbar colours.
            default:
                break;
        }
    }
}
