package com.zalderio.mahindra.xuv.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.activities.AudioControl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid adapter that shows the "freq" value of each map and highlights at most one row.
 */
public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, String>> storelistdata;
    private int selectedPosition;
    private static LayoutInflater inflater = null;

    /**
     * lazy adapter constructor method.
     *
     * @param a                   parameter of class type activity.
     * @param storeLists          parameter of class type arraylist.
     * @param selectedPositionone parameters of class type integer.
     */
    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> storeLists, int selectedPositionone) {
        this.activity = a;
        storelistdata = storeLists;
        // The inflater is static, so each new adapter replaces it for every instance.
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The selected position is one-based; -1 means no row is highlighted.
        selectedPosition = selectedPositionone;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return storelistdata.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map at that position.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.coustomgrid, null);// Set the custom
            // ui here.
        }

        Typeface type = Typeface.createFromAsset(activity.getAssets(), "fonts/digital-7.ttf");
        TextView tvStation = (TextView) vi.findViewById(R.id.date);
        tvStation.setText(storelistdata.get(position).get("freq"));

        if (selectedPosition != -1) {
            // Converts the one-based selection to a zero-based row: selectedPosition 3 highlights
            // row 2. That row's TextView is also stored in AudioControl.tFmBandText. A recycled
            // view shown for any other row is set back to white and no longer held there.
            if (position == (selectedPosition - 1)) {
                AudioControl.tFmBandText = tvStation;
                tvStation.setTextColor(Color.parseColor("#cbff02"));

            } else {
                tvStation.setTextColor(Color.parseColor("#FFFFFF"));
                if (AudioControl.tFmBandText == tvStation) {
                    AudioControl.tFmBandText = null;
                }
            }
        }
        return vi;
    }

}
