/*
 * Builds the whole dialog in code, shows it at once and returns the CityPicker before anything is
 * chosen, so the caller attaches its listener afterwards; 确定 reads that listener only when
 * clicked. The three wheels fill in a chain: moving the province wheel refills the cities and then
 * the areas, and moving the city wheel refills the areas, each list starting at its first item.
 * All indexes come from the wheels' current items, and the city and area lookups are clamped to
 * their lists.
 */
package com.example.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.common.bean.AreaListBean;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.lljjcoder.citypickerview.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The area picker of the profile, registration, agent and video-list screens: a bottom dialog with
 * province, city and district wheels over the area list the server gave (AreaListBean.Data). On
 * "确定" the CityPicker's listener gets province, city and district names followed by the district,
 * city and province ids. With onlyCity the district wheel is left out: the district name is empty
 * and the first id is the city's.
 */
public class AddressSeleUtils {

    public static CityPicker initSelectedProvince(Context context, TextView textView,
                                                  List<AreaListBean.Data> datums) {
        return initSelectedProvince(context, textView, datums, false);
    }

    /**
     * Only the CityPicker's listener is used here; 确定 calls it with the chosen names and ids.
     */
    public static CityPicker initSelectedProvince(Context context, TextView textView,
                                                  List<AreaListBean.Data> datums, boolean onlyCity) {
        final CityPicker cityPicker = new CityPicker();
        // A null list is treated as empty: the wheels show nothing and 确定 only closes the dialog.
        final List<AreaListBean.Data> provinces = datums == null ? new ArrayList<>() : datums;

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = barButton(context, "取消");
        TextView title = barButton(context, "选择地区");
        TextView ok = barButton(context, "确定");
        // Weights of 1:2:1 give the title half the bar's width and each button a quarter.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final WheelView provinceWheel = new WheelView(context);
        final WheelView cityWheel = new WheelView(context);
        // The area wheel is built and filled even with onlyCity, just not added to the layout, so
        // fillAreas can always read and set it; 确定 then ignores its item.
        final WheelView areaWheel = new WheelView(context);
        // 200dp in pixels, truncated; at density 2.75 this gives 550.
        int height = (int) (200 * context.getResources().getDisplayMetrics().density);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, height, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, height, 1));
        if (!onlyCity) {
            wheels.addView(areaWheel, new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(wheels);

        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinces.size(); i++) {
            provinceNames[i] = provinces.get(i).getName();
        }
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(context, provinceNames));
        // Cities must be refilled before areas: fillCities resets the city wheel to 0, and
        // fillAreas reads that position to pick the city whose areas it shows.
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> {
            fillCities(context, provinces, provinceWheel, cityWheel);
            fillAreas(context, provinces, provinceWheel, cityWheel, areaWheel);
        });
        cityWheel.addChangingListener((wheel, oldValue, newValue) ->
                fillAreas(context, provinces, provinceWheel, cityWheel, areaWheel));
        // Initial fill for the province wheel's starting item, in the same order as on a change.
        fillCities(context, provinces, provinceWheel, cityWheel);
        fillAreas(context, provinces, provinceWheel, cityWheel, areaWheel);

        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed first so it closes even when nothing is reported, as with an
            // empty area list or no listener set on the returned picker.
            if (provinces.isEmpty() || cityPicker.getOnCityItemClickListener() == null) {
                return;
            }
            // The province index is used as it is, while the city and area indexes are clamped to
            // the last entry; a city wheel at 5 over three cities picks index 2.
            AreaListBean.Data province = provinces.get(provinceWheel.getCurrentItem());
            List<AreaListBean.City> cities = province.getCity();
            AreaListBean.City city = cities == null || cities.isEmpty()
                    ? null : cities.get(Math.min(cityWheel.getCurrentItem(), cities.size() - 1));
            List<AreaListBean.Area> areas = city == null ? null : city.getAreaList();
            AreaListBean.Area area = onlyCity || areas == null || areas.isEmpty()
                    ? null : areas.get(Math.min(areaWheel.getCurrentItem(), areas.size() - 1));
            String cityName = city == null ? "" : city.getCityName();
            String cityId = city == null ? "" : String.valueOf(city.getCityId());
            String areaName = area == null ? "" : area.getAreaName();
            // With no area, the area id slot carries the city id. For example, onlyCity with city
            // 3201 in province 32 sends (province name, city name, "", "3201", "3201", "32").
            String areaId = area == null ? cityId : String.valueOf(area.getAreaId());
            cityPicker.getOnCityItemClickListener().onSelected(province.getName(), cityName,
                    areaName, areaId, cityId, String.valueOf(province.getId()));
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Bottom gravity and full width make the dialog sit as a sheet across the foot of the
        // screen; the window can be null, so it is checked.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return cityPicker;
    }

    private static TextView barButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFF333333);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        // 12dp of padding on every side, converted with the screen density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static void fillCities(Context context, List<AreaListBean.Data> provinces,
                                   WheelView provinceWheel, WheelView cityWheel) {
        // Without provinces the adapter gets an empty array, so the wheel shows no rows.
        List<AreaListBean.City> cities = provinces.isEmpty()
                ? null : provinces.get(provinceWheel.getCurrentItem()).getCity();
        int size = cities == null ? 0 : cities.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = cities.get(i).getCityName();
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(context, names));
        // Back to the first city, so a shorter list never keeps a position from the previous
        // province.
        cityWheel.setCurrentItem(0);
    }

    private static void fillAreas(Context context, List<AreaListBean.Data> provinces,
                                  WheelView provinceWheel, WheelView cityWheel, WheelView areaWheel) {
        List<AreaListBean.City> cities = provinces.isEmpty()
                ? null : provinces.get(provinceWheel.getCurrentItem()).getCity();
        // Clamped the same way as in the 确定 handler, so both read the same city.
        List<AreaListBean.Area> areas = cities == null || cities.isEmpty()
                ? null : cities.get(Math.min(cityWheel.getCurrentItem(), cities.size() - 1)).getAreaList();
        int size = areas == null ? 0 : areas.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        areaWheel.setViewAdapter(new ArrayWheelAdapter<>(context, names));
        // Back to the first area each time the list changes.
        areaWheel.setCurrentItem(0);
    }
}
