/*
 * Lets the user pick a city from the local city database and returns it to the caller. initData
 * copies every city into allCities once. showMatches filters that list by substring and hands the
 * result to the adapter, and the search box calls showMatches again after every edit. A tap reads
 * the city at that position from the adapter, which holds the filtered list, so the position
 * matches what is shown. The screen then finishes with the city's name as its result.
 */
package com.lorriza.youchichuxing.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lorriza.youchichuxing.R;
import com.lorriza.youchichuxing.adapter.ResultCityAdapter;
import com.lorriza.youchichuxing.base.BaseActivity;
import com.lorriza.youchichuxing.net.result.ResultCity;
import com.lorriza.youchichuxing.view.citypicker.db.CityDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: the cities of CityDatabase, narrowed by the search box. A tap answers RESULT_OK
 * with the city's name under "picked_city".
 */
public class CityLocationActivity extends BaseActivity {

    /**
     * Keeps the full unfiltered list, so each search starts from all cities rather than from the
     * previous matches.
     */
    private List<ResultCity> allCities = new ArrayList<>();
    private ResultCityAdapter cityAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_city_location);
        setTitleText(getString(R.string.sc_title_city));
        ListView lvCity = (ListView) findViewById(R.id.lv_city);
        // The adapter starts empty; initData fills it through showMatches("").
        cityAdapter = new ResultCityAdapter(this, new ArrayList<ResultCity>());
        lvCity.setAdapter(cityAdapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("picked_city", cityAdapter.getCity(position).getCityName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        EditText etSearch = (EditText) findViewById(R.id.et_city_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed, so a key of only spaces lists every
                // city.
                showMatches(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        CityDatabase cityDatabase = new CityDatabase(this);
        cityDatabase.init();
        for (CityDatabase.City city : cityDatabase.getAllCities()) {
            // Only the name comes from the database; the second ResultCity field is given an empty
            // string.
            allCities.add(new ResultCity(city.getName(), ""));
        }
        showMatches("");
    }

    /**
     * Lists the cities whose name contains key; an empty key lists them all.
     */
    private void showMatches(String key) {
        List<ResultCity> matches = new ArrayList<>();
        for (ResultCity city : allCities) {
            // Keeps any name that contains the key as a substring, case-sensitively. For example,
            // "an" keeps every name containing "an" anywhere, and an empty key matches every name.
            if (city.getCityName().contains(key)) {
                matches.add(city);
            }
        }
        cityAdapter.updateData(matches);
    }
}
