/*
 * Dialog listing every city from CityDB by full area name, with the city whose area id equals
 * cityId ticked and scrolled to. Tapping a city closes the dialog and hands the city and its name
 * to the listener; the cancel button closes it without a callback.
 */
package com.brinotia.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brinotia.base.db.CityDB;
import com.brinotia.base.model.CityModel;
import com.brinotia.game.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of cities, the current one ticked; tapping one closes the dialog and hands it on.
 */
public class SelectCityDialog extends Dialog {

    public interface OnCitySelectedListener {
        void onSelected(CityModel city, String cityName);
    }

    public SelectCityDialog(Context context, int cityId, OnCitySelectedListener listener) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_select_city);
        List<CityModel> cities = CityDB.getCities();
        // Built in the same order as cities, so one index serves both lists in the click handler.
        List<String> names = new ArrayList<>();
        for (CityModel city : cities) {
            names.add(city.getFullAreaName());
        }
        ListView lvCity = findViewById(R.id.lv_city);
        lvCity.setAdapter(new ArrayAdapter<>(context, R.layout.item_select_city, names));
        lvCity.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Every city with a matching id is checked, but single-choice mode keeps only the last one
        // ticked. If no id matches, no city is ticked.
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getAreaId() == cityId) {
                lvCity.setItemChecked(i, true);
                lvCity.setSelection(i);
            }
        }
        lvCity.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the listener runs, so the listener sees it already
            // dismissed.
            dismiss();
            listener.onSelected(cities.get(position), names.get(position));
        });
        findViewById(R.id.btn_city_cancel).setOnClickListener(v -> dismiss());
    }
}
