/*
 * Reads the city table from the assets into a static list on first use and keeps it for the
 * process; both lookups scan that list in file order. getCities is synchronized so two first
 * callers do not both read the file.
 */
package com.brinotia.base.db;

import com.brinotia.GameApplication;
import com.brinotia.base.model.CityModel;
import com.brinotia.base.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cities of assets/city.csv ("areaId,province,city" a line), read once.
 */
public class CityDB {
    private static final String FILE = "city.csv";
    private static List<CityModel> cities;

    public static synchronized List<CityModel> getCities() {
        if (cities == null) {
            List<CityModel> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    GameApplication.getInstance().getAssets().open(FILE), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Only lines with exactly three comma-separated fields are kept, e.g. " 101 ,
                    // A , B" becomes area 101, province A, city B after trimming; a first field
                    // that is not a number throws NumberFormatException out of getCities.
                    String[] parts = line.split(",");
                    if (parts.length == 3) {
                        list.add(new CityModel(Integer.parseInt(parts[0].trim()), parts[1].trim(), parts[2].trim()));
                    }
                }
            } catch (IOException e) {
                // cities stays null here, so the next call tries the file again.
                return Collections.emptyList();
            }
            // The list is cached only after a complete read, so a partial list is never kept.
            cities = list;
        }
        return cities;
    }

    /**
     * The city of that name, given with or without its trailing 市; null when none matches.
     */
    public static CityModel findCityDetail(String name) {
        if (StringUtil.isEmpty(name)) {
            return null;
        }
        for (CityModel city : getCities()) {
            // Returns the first match in file order.
            if (city.getCity().equals(name) || city.getCity().equals(name + "市")) {
                return city;
            }
        }
        return null;
    }

    public static CityModel findCityDetail(int areaId) {
        // Returns the first entry with that id, and null when no entry has it.
        for (CityModel city : getCities()) {
            if (city.getAreaId() == areaId) {
                return city;
            }
        }
        return null;
    }
}
