/*
 * Shows a list of reminders, each row a map with "_id", "name", "day", "month", "year" and "state"
 * entries, next to a separate list of "0"/"1" check states indexed by row position. getView fills
 * a recycled row through a ViewHolder and sets its check box from both sources, with the states
 * list winning. A check box click writes the new state to that list and to the database through
 * Queryactivity. A long press on a row asks for confirmation, deletes the reminder, and refills
 * both lists from the whole table before redrawing.
 */
package com.zalderio.mahindra.xuv.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.activities.Queryactivity;
import com.zalderio.mahindra.xuv.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List Adapter Class.
 *
 */
public class ReminderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Check states by row position, "1" meaning checked; the caller's list is used as is, so
     * clicks and reloads change it in place.
     */
    ArrayList<String> states;
    /**
     * Scratch map for the row being rebuilt during a reload after a delete.
     */
    HashMap<String, String> map;
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater = null;

    /**
     * Reminder adapter constructor method.
     *
     * @param a     parameter of class type activity.
     * @param d     parameter of class type arraylist.
     * @param value parameter of class type arraylist.
     */
    public ReminderAdapter(Activity a, ArrayList<HashMap<String, String>> d,
                           ArrayList<String> value) {
        this.activity = a;
        // Stored by reference, so the delete handler's clear and refill also change the caller's
        // list.
        data = d;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        states = value;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;

        // A null entry leaves the row unfilled, and convertView is returned as it was passed in.
        if (data.get(position) != null) {
            ViewHolder holder;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.reminder_list_text, null);
                holder = new ViewHolder();
                Logger.infoMessage("Id: " + position);
                holder.name = (TextView) vi.findViewById(R.id.textrow);
                holder.date = (TextView) vi.findViewById(R.id.textinv);
                holder.id = (TextView) vi.findViewById(R.id.itemno);
                holder.chkbox = (CheckBox) vi.findViewById(R.id.checkbox);
                holder.main = (RelativeLayout) vi.findViewById(R.id.main);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            HashMap<String, String> details = new HashMap<String, String>();
            details = data.get(position);

            // The check box id carries the row's database id, which the click listener passes to
            // updateRow; a non-numeric "_id" makes parseInt throw NumberFormatException.
            holder.chkbox.setId(Integer.parseInt(details.get("_id")));
            // The hidden id text is what the delete handler reads back to choose the reminder to
            // remove.
            holder.id.setText(details.get("_id"));
            // The name view's tag records the row position. The listeners are replaced on every
            // getView, so a recycled view always points at its current row.
            holder.name.setTag(position);
            holder.name.setText(details.get("name"));
            // The "month" string is used as an index into Queryactivity.months; "0" takes
            // months[0], and a value outside the array throws ArrayIndexOutOfBoundsException.
            holder.date.setText(details.get("day")
                    + " " + Queryactivity.months[Integer.parseInt(details.get("month"))]
                    + " " + details.get("year"));

            // This first sets the box from the loaded map only; the states list, read below, can
            // override it.
            if (details.get("state").equals("1")) {
                holder.chkbox.setChecked(true);
            } else {
                holder.chkbox.setChecked(false);
            }

            final ViewHolder finalHolder = holder;

            // onClick runs after the box has toggled, so isChecked() gives the new value. Each
            // click opens a writable connection and closes it afterwards.
            holder.chkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Queryactivity mySql = new Queryactivity(activity);
                    mySql.openToWrite();
                    Logger.infoMessage("On checked" + finalHolder.chkbox.isChecked());

                    if (finalHolder.chkbox.isChecked()) {
                        // Keeps the in-memory state in step with the database, so the row redraws
                        // correctly when it scrolls back into view.
                        states.set((int) finalHolder.name.getTag(), "1");
                        mySql.updateRow(finalHolder.chkbox.getId(), 1);
                    } else {
                        states.set((int) finalHolder.name.getTag(), "0");
                        mySql.updateRow(finalHolder.chkbox.getId(), 0);
                    }

                    mySql.close();
                }
            });

            // The states list takes precedence over the map's "state", because it holds clicks
            // made since the data was loaded. For example, with map "0" and states "1" the box
            // ends up checked.
            String state = states.get((int) holder.name.getTag());
            Logger.infoMessage("State: " + holder.name
                    .getText().toString()
                    .trim() + " " + state);

            if (state.equalsIgnoreCase("1")) {
                if (!holder.chkbox.isChecked()) {
                    holder.chkbox.setChecked(true);
                }
            } else {
                if (holder.chkbox.isChecked()) {
                    holder.chkbox.setChecked(false);
                }
            }

            holder.chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }

            });

            // Returning false leaves the long click unconsumed.
            holder.main.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(final View v) {
                    AlertDialog ad = new AlertDialog.Builder(activity)
                            .setMessage("Are you sure you want to delete this item?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id comes from the row's hidden text view, which holds
                                    // the row's "_id".
                                    String idn = finalHolder.id.getText().toString().trim();
                                    Logger.infoMessage(idn);
                                    Queryactivity mySqlite = new Queryactivity(activity);
                                    mySqlite.openToWrite();
                                    mySqlite.deleteReminder(idn);
                                    Cursor crsr = mySqlite.queueAll();
                                    // The lists given to the constructor are cleared and refilled
                                    // in place from the whole table, in cursor order.
                                    data.clear();
                                    states.clear();
                                    // An empty table leaves both lists empty, so getCount returns
                                    // 0. Each row adds one state and one map, which keeps the two
                                    // lists the same length and index-aligned.
                                    if (crsr.moveToFirst()) {
                                        while (!crsr.isAfterLast()) {
                                            map = new HashMap<String, String>();

                                            map.put("_id", crsr.getString(crsr.getColumnIndex("_id")));
                                            map.put("name", crsr.getString(crsr.getColumnIndex("name")));
                                            map.put("day", crsr.getString(crsr.getColumnIndex("day")));
                                            map.put("month", crsr.getString(crsr.getColumnIndex("month")));
                                            map.put("year", crsr.getString(crsr.getColumnIndex("year")));
                                            map.put("hour", crsr.getString(crsr.getColumnIndex("hour")));
                                            map.put("mins", crsr.getString(crsr.getColumnIndex("mins")));
                                            map.put("remind", crsr.getString(crsr.getColumnIndex("remind")));
                                            map.put("state", crsr.getString(crsr.getColumnIndex("state")));
                                            states.add(map.get("state"));

                                            data.add(map);
                                            crsr.moveToNext();
                                        }
                                    }
                                    crsr.close();
                                    mySqlite.close();
                                    // Redraws every visible row from the refilled lists.
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                    ((TextView) ad.findViewById(android.R.id.message))
                            .setGravity(Gravity.CENTER);
                    ad.show();

                    return false;
                }
            });
        }
        return vi;

    }

    /**
     * Reports only the zero-based position, in the log and a long toast; it does not change any
     * data.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long count) {
        Logger.infoMessage("Position: " + position);
        Toast.makeText(activity, "Position: " + position, Toast.LENGTH_LONG).show();
    }

    /**
     * ViewHolder Class.
     *
     */
    private static class ViewHolder {
        /**
         * Cached child views of one inflated row, found once and reused through the view tag.
         */
        public TextView name;
        public TextView date;
        public TextView id;
        public CheckBox chkbox;
        public RelativeLayout main;
    }
}
