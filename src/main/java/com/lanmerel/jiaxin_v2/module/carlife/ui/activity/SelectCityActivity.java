/*
 * City picker with an alphabetical index. onCreate parses the cities from a JSON string resource,
 * sorts them, inserts a header City each time the first pinyin letter changes, and records each
 * header's position in indexMap. initView binds that combined list, puts a header view above it,
 * and makes the letter bar jump to the matching section.
 */
package com.lanmerel.jiaxin_v2.module.carlife.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;

import com.framework.util.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmerel.jiaxin_v2.R;
import com.lanmerel.jiaxin_v2.module.JXBaseActivity;
import com.lanmerel.jiaxin_v2.module.carlife.bean.City;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.SelectCitiyListItemAdapter;
import com.lanmerel.jiaxin_v2.module.carlife.ui.view.listItem.SelectCitiyListItemHeaderView_;
import com.lanmerel.jiaxin_v2.view.IndexCharSlideBar;
import com.lanmerel.jiaxin_v2.view.JXPinnedSectionListView;
import com.lanmerel.jiaxin_v2.view.PuTextButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.carlife_activity_select_city)
public class SelectCityActivity extends JXBaseActivity {

    @ViewById
    IndexCharSlideBar barChar;

    @ViewById
    JXPinnedSectionListView listCities;

    @ViewById
    PuTextButton tv_title;


    List<City> cities;
    SelectCitiyListItemAdapter adapter;

    /**
     * Maps a section header's pinyin to its index in cities; the index does not count the list's
     * header view.
     */
    ArrayMap<String, Integer> indexMap;


    @Override
    public void onCreate(SharedPreferences sp, FragmentManager manager, Bundle savedInstanceState) {
        super.onCreate(sp, manager, savedInstanceState);

        List<City> citiesTemp = JsonUtil.parserJsonToObjectByGson(new Gson(), getString(R.string.cities), new TypeToken<List<City>>() {
        });

        // Uses City's natural order. A header is added each time the first letter changes, so
        // there is one header per letter only if that order keeps cities with the same initial
        // together.
        Collections.sort(citiesTemp);

        // Capacity leaves room for the header entries on top of the cities.
        cities = new ArrayList<>(citiesTemp.size() + 27);
        indexMap = new ArrayMap<>();
        City section;
        String sectionStr = "";
        for (int i = 0; i < citiesTemp.size(); i++) {

            // The section key is the first character of pinyin, so every city needs a non-empty
            // pinyin.
            String temp = citiesTemp.get(i).pinyin.substring(0, 1);

            if (!sectionStr.equals(temp)) {
                sectionStr = temp;
                // item type 1 marks a letter section header
                section = new City(1, sectionStr.toUpperCase(), sectionStr);
                // The index is read after the add. E.g. for anshan, anyang, beijing: the "a"
                // header takes index 0, the two cities 1 and 2, and the "b" header 3.
                cities.add(section);
                indexMap.put(section.pinyin, cities.size() - 1);
            }
            cities.add(citiesTemp.get(i));
        }
    }

    @AfterViews
    void initView() {
        tv_title.setText(getString(R.string.location));

        adapter = new SelectCitiyListItemAdapter(this, cities);
        listCities.setAdapter(adapter);

        // The header view takes ListView position 0, so the letter jump adds one to the stored
        // index.
        listCities.addHeaderView(SelectCitiyListItemHeaderView_.build(this));
        listCities.setShadowVisible(false);

        barChar.setOnTouchingLetterChangedListener(new IndexCharSlideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (indexMap.containsKey(s)) {
                    // E.g. the "b" header at index 3 becomes list position 4; letters with no
                    // entry in indexMap are ignored.
                    listCities.setSelection(indexMap.get(s) + 1);
                }
            }
        });
    }

    @Click({R.id.btnBack})
    void back() {
        finish();
    }
}
