/*
 * Main screen that lists phone entries from the SQLite store and lets the user narrow them.
 * onCreate opens PhonesDataSource, seeds the table from XML when a first query comes back empty,
 * and loads the phones field. onCreateOptionsMenu then binds that list to the ListView and wires
 * up search and item clicks. Search text, menu items and preference changes each replace phones
 * with a new findFiltered result and call refreshDisplay, which rebuilds the adapter from it. A
 * tapped row is sent to PhoneDetailActivity as a Parcelable extra.
 */
package com.calvero.jos.testui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvero.jos.testui.db.PhonesDBOpenHelper;
import com.calvero.jos.testui.db.PhonesDataSource;
import com.calvero.jos.testui.model.Phone;
import com.calvero.jos.testui.xml.PhonesPullParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class MainActivity extends AppCompatActivity {


    PhonesDBOpenHelper datahelper;
    ArrayAdapter<Phone> adapter;
    ListItemsOriginal listItems;
    /**
     * Holds the current result list. Each query replaces it rather than changing it, and the click
     * listener reads it to map a row position to a Phone.
     */
    public List<Phone> phones;
    /**
     * Assigned only in onCreateOptionsMenu. refreshDisplay uses it, so it needs the menu to have
     * been built first.
     */
    public ListView lv;
    public SharedPreferences settings;
    public SharedPreferences.OnSharedPreferenceChangeListener listener;
    SearchView sv;
    /**
     * Opened in onCreate and closed in onDestroy; every query in this class goes through it.
     */
    PhonesDataSource datasource;
    private AdView mAdView;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Gives ListItemsOriginal this activity, which it uses to reach datasource and phones.
        listItems = new ListItemsOriginal(this);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Any change to the default shared preferences rebuilds the list through refreshDisplay,
        // which relies on lv being set.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                  String key) {
                refreshDisplay();
            }
        };
        // The listener is kept in a field because SharedPreferences does not hold a strong
        // reference to registered listeners.
        settings.registerOnSharedPreferenceChangeListener(listener);

        datasource  = new PhonesDataSource(this);
        datasource.open();
        // An empty result for price 14 is taken to mean the table has no data. The XML entries are
        // then inserted and every row with price at least 1 is loaded, lowest price first.
        // Otherwise the list starts as the price 14 rows, highest price first.
        phones = datasource.findFiltered("price == 14", "price DESC");
        if(phones.size() == 0){
            createData();
            phones = datasource.findFiltered("price >=1", "price ASC" );
        }
        phones.toArray();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the open in onCreate; closing the helper also closes the database handle.
        datasource.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The list view and its first adapter are set up here, not in onCreate, from whatever
        // phones onCreate loaded.
        lv = findViewById(R.id.list_view_1);
        sv = (SearchView) MenuItemCompat.getActionView(searchItem);
        adapter = new PhoneListAdapter(this, phones);
        lv.setAdapter(adapter);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // the submitted text is listed just as the typed text is
                    return onQueryTextChange(query);
                }

                // Each change reruns a LIKE query on title, ordered by price descending. For
                // example, typing Bob's gives title like '%Bob''s%'. A % or _ that the user types
                // still acts as a wildcard.
                @Override
                public boolean onQueryTextChange(String newText)
                {
                    // quotes are doubled so the search text stays inside the SQL literal
                    phones = datasource.findFiltered("title like '%" + newText.replace("'", "''") + "%'", "price DESC");
                refreshDisplay();
                // Returning false leaves the SearchView free to run its default handling of the
                // text change.
                return false;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position is valid for phones because the adapter now in use was built from
                // this same list, either above or in refreshDisplay.
                Phone phone = phones.get(position);
                Intent intent = new Intent(view.getContext(),
                        PhoneDetailActivity.class);
                intent.putExtra(".model.Phone", phone);
                startActivity(intent);
            }
        });



        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks every network the ConnectivityManager reports and returns true when any WIFI or
     * MOBILE one is connected. Type names are matched ignoring case, and other network types never
     * count.
     */
    private boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_search and menu_all list every row (price >= 1, the lowest category code).
        switch (item.getItemId()) {
            // Search and All select the same rows and differ only in order: descending here,
            // ascending for menu_all.
            case R.id.menu_search:
                phones = datasource.findFiltered("price >=1", "price DESC");
                refreshDisplay();
                break;
            case R.id.menu_all:
                phones = datasource.findFiltered("price >=1", "price ASC");
                refreshDisplay();
                break;
            // Each category item keeps only the rows whose price equals one fixed number and asks
            // for highest price first. Since all matched prices are equal, SQLite decides the
            // order within a category.
            case R.id.Airlines:
                phones = datasource.findFiltered("price == 12", "price DESC");
                refreshDisplay();
                break;
            case R.id.bank:
                phones = datasource.findFiltered("price == 7", "price DESC");
                refreshDisplay();
                break;
            case R.id.menu_Cinema:
                phones = datasource.findFiltered("price == 5", "price DESC");
                refreshDisplay();
                break;
            case R.id.Courier:
                phones = datasource.findFiltered("price == 15", "price DESC");
                refreshDisplay();
                break;
            case R.id.Culture:
                phones = datasource.findFiltered("price == 14", "price DESC");
                refreshDisplay();
                break;
            case R.id.Embassy:
                phones = datasource.findFiltered("price == 16", "price DESC");
                refreshDisplay();
                break;
            // Ascending order here looks no different from descending, because every matched row
            // has price 1.
            case R.id.menu_Emergency:
                phones = datasource.findFiltered("price == 1", "price ASC");
                refreshDisplay();
                break;
            case R.id.menu_Fire:
                phones = datasource.findFiltered("price == 6", "price DESC");
                refreshDisplay();
                break;
            case R.id.menu_Hospitals:
                phones = datasource.findFiltered("price == 3", "price DESC");
                refreshDisplay();
                break;
            case R.id.menu_Hotels:
                phones = datasource.findFiltered("price == 4", "price DESC");
                refreshDisplay();
                break;
            case R.id.Insurance:
                phones = datasource.findFiltered("price == 8", "price DESC");
                refreshDisplay();
                break;
            case R.id.Libraries:
                phones = datasource.findFiltered("price == 13", "price DESC");
                refreshDisplay();
                break;
            case R.id.Mass_Media:
                phones = datasource.findFiltered("price == 10", "price DESC");
                refreshDisplay();
                break;
            case R.id.Ministers_Office:
                phones = datasource.findFiltered("price == 9", "price DESC");
                refreshDisplay();
                break;
            case R.id.menu_Other:
                phones = datasource.findFiltered("price == 17", "price DESC");
                refreshDisplay();
                break;
            case R.id.menu_Police:
                phones = datasource.findFiltered("price == 2", "price DESC");
                refreshDisplay();
                break;
            case R.id.Transport:
                phones = datasource.findFiltered("price == 11", "price DESC");
                refreshDisplay();
                break;




        }


        // Every item, handled or not, is passed on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses phone entries with PhonesPullParser and inserts each one; create sets each Phone's
     * new row id. The local list hides the phones field, so the caller must query again to show
     * the new rows.
     */
    private void createData() {

        PhonesPullParser parser = new PhonesPullParser();
        List<Phone> phones = parser.parseXML(this);
        for (Phone phone : phones) {
            datasource.create(phone);
        }
    }

    /**
     * Rebinds lv to a new adapter over the current phones. viewImages is fixed at true, so
     * PhoneListAdapter is the adapter chosen.
     */
    public void refreshDisplay() {
        boolean viewImages = true;
        if(viewImages == true){
            ArrayAdapter<Phone> adapter = new PhoneListAdapter(this, phones);
            lv.setAdapter(adapter);
        } else {
            ArrayAdapter<Phone> adapter = new ArrayAdapter<Phone>(this,
                    android.R.layout.simple_list_item_1, phones);
            lv.setAdapter(adapter);
        }
    }
}
