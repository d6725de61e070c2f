// Stand-in for citypickerview (com.lljjcoder.citypickerview, not served by any registry here):
// only the member this app calls, setOnCityItemClickListener. The picker UI is built by the
// project class AddressSeleUtils, which is missing from the tree; it can create a CityPicker and
// read the listener back to report the chosen names and ids.
package com.lljjcoder.citypickerview.widget;

public class CityPicker {
    private OnCityItemClickListener onCityItemClickListener;

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.onCityItemClickListener = listener;
    }

    public OnCityItemClickListener getOnCityItemClickListener() {
        return onCityItemClickListener;
    }

    public interface OnCityItemClickListener {
        /** Names of province, city and district, optionally followed by their ids. */
        void onSelected(String... citySelected);
    }
}
