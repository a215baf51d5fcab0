/*
 * Loads cities from a raw CSV resource into an in-memory list and answers lookups by exact name
 * with a linear scan. The list starts empty, so init must run before any lookup. Calling init
 * again clears the list and reloads it, so repeated calls add no duplicates. Rows that do not
 * split into exactly four fields are dropped without notice. A number that fails to parse throws
 * NumberFormatException out of init.
 */
package com.lorriza.youchichuxing.view.citypicker.db;

import android.content.Context;

import com.lorriza.youchichuxing.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's city list (res/raw/cities.csv: name, area id, latitude, longitude), read by init().
 */
public class CityDatabase {

    private final Context context;
    private final List<City> cities = new ArrayList<>();

    public CityDatabase(Context context) {
        this.context = context;
    }

    /**
     * Reads the city list; the header line is skipped.
     */
    public void init() {
        cities.clear();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.cities), StandardCharsets.UTF_8))) {
            // On an empty resource this returns null and the loop adds nothing.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first strips a trailing carriage return or spaces, so a row such as
                // "name,7,1.5,2.5\r" still yields four fields with a parseable last value.
                String[] parts = line.trim().split(",");
                if (parts.length == 4) {
                    cities.add(new City(parts[0], Integer.parseInt(parts[1]),
                            Double.parseDouble(parts[2]), Double.parseDouble(parts[3])));
                }
            }
        } catch (IOException e) {
            // An unreadable resource becomes an unchecked exception, so callers of init need no
            // throws clause.
            throw new IllegalStateException("city list unreadable", e);
        }
    }

    /**
     * The area id of the city called cityName, or -1 if the list has no such city.
     */
    public int getCityId(String cityName) {
        City city = getCity(cityName);
        return city == null ? -1 : city.getId();
    }

    /**
     * The city called cityName, or null.
     */
    public City getCity(String cityName) {
        for (City city : cities) {
            // The match is exact and case-sensitive, and the first of any duplicate names wins; a
            // null cityName matches nothing and gives null.
            if (city.getName().equals(cityName)) {
                return city;
            }
        }
        return null;
    }

    public List<City> getAllCities() {
        // Returns the live list, not a copy, so a later init clears and refills what the caller
        // holds.
        return cities;
    }

    public static class City {
        private final String name;
        private final int id;
        private final double lat;
        private final double lng;

        public City(String name, int id, double lat, double lng) {
            this.name = name;
            this.id = id;
            this.lat = lat;
            this.lng = lng;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
