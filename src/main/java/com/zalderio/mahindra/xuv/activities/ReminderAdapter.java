/*
 * Binds a list of reminder maps to rows that show a name, a date, an id and a checkbox for the
 * reminder's on/off state. Two parallel lists are shared with the caller: data holds one map per
 * row, and states holds the state string for the same position. A checkbox tap writes the new
 * state through Queryactivity and into states. Tapping a row opens AddReminder to edit it, and a
 * long press asks for confirmation, deletes the row and reloads both lists from the table.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class ReminderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Activity activity;
    /**
     * This is the caller's list, not a copy, so the delete handler's clear and refill change the
     * list the caller holds.
     */
    private ArrayList< HashMap< String, String>> data;
    HashMap< String, String> map;
    private LayoutInflater inflater = null;
    /**
     * Holds "1" or "0" for each position, in step with data; checkbox taps change it without
     * touching the maps in data, so it is the newer source of a row's state.
     */
    ArrayList< String> states;

    public ReminderAdapter(Activity a, ArrayList< HashMap< String, String>> d, ArrayList< String> state) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        states = state;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the map, so code that needs a row's values must read
     * data by index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent){

        View vi = convertView;

        if (data.get(position) != null){
            final ViewHolder holder;

            // A view is inflated only when the list offers no recycled row; otherwise the
            // ViewHolder kept in the view's tag supplies the same child views, so findViewById
            // runs once per inflated row.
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
            }
            else{
                holder = (ViewHolder) vi.getTag();
            }
            HashMap< String, String> details = new HashMap< String, String>();
            details = data.get(position);
            // The checkbox's view id is set to the row's database _id so the click handler can
            // update that row; _id must parse as an int or this throws NumberFormatException.
            holder.chkbox.setId(Integer.parseInt(details.get("_id")));
            holder.id.setText(details.get("_id"));
            // The name view's tag carries the current position, which the click handler uses to
            // index states; binding a recycled row overwrites it, and the listeners hold this same
            // holder, so they always act on the row now shown.
            holder.name.setTag(position);
            holder.name.setText(details.get("name"));
            // The month text indexes Queryactivity.months: day "5" and month "3" give "5 Mar"
            // followed by the year.
            holder.date.setText(details.get("day") + " " + Queryactivity.months[Integer.parseInt(details.get("month"))] +" "+ details.get("year"));
            if (details.get("state").equals("1")) {
                holder.chkbox.setChecked(true);
            }else{
                holder.chkbox.setChecked(false);
            }
            final ViewHolder holder1 = holder;
            holder.chkbox.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Queryactivity mySql = new Queryactivity(activity);
                    mySql.openToWrite();
                    Logger.infoMessage("On checked" + holder1.chkbox.isChecked());
                    // The checkbox has already toggled when onClick runs, so isChecked gives the
                    // new state to store.
                    if (holder1.chkbox.isChecked()) {
                        states.set((Integer) holder1.name.getTag(), "1");
                        mySql.updateRow(holder1.chkbox.getId(), 1);
                    }else{
                        states.set((Integer) holder1.name.getTag(), "0");
                        mySql.updateRow(holder1.chkbox.getId(), 0);
                    }
                    mySql.close();
                }
            });
            // The value from states overrides the one just set from the map, because states
            // records checkbox taps made after data was loaded.
            String state = states.get((Integer) holder.name.getTag());
            Logger.infoMessage("State: " + holder.name.getText().toString().trim() + " " + state);
            if (state.equalsIgnoreCase("1")) {
                if (holder.chkbox.isChecked() == false) {
                    holder.chkbox.setChecked(true);
                }
            }else{
                if (holder.chkbox.isChecked()){
                    holder.chkbox.setChecked(false);
                }
            }
            holder.chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });
            // Tapping the row body opens AddReminder with the row's _id text as the EDIT_REMINDER
            // extra; its result returns to the activity under Reminder.ADD_REQ_CODE.
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent alarm = new Intent(activity, AddReminder.class);
                    String id = holder1.id.getText().toString().trim();
                    alarm.putExtra(AddReminder.EDIT_REMINDER,id);
                    activity.startActivityForResult(alarm, Reminder.ADD_REQ_CODE);
                }
            });

            holder.main.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final Dialog overSpeedDialog = new Dialog(activity);
                    overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    overSpeedDialog.setContentView(R.layout.coustomalertdialog);

                    TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
                    tvAlertHeader.setText("Are you sure you want to delete this item?");
                    tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

                    Window overspeedWindow = overSpeedDialog.getWindow();
                    overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    overspeedWindow.setGravity(Gravity.CENTER);

                    Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
                    Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is read from the row's id view when OK is tapped, so it names
                            // the reminder bound to that view at that moment.
                            String idn = holder1.id.getText().toString().trim();
                            Logger.infoMessage(idn);
                            Queryactivity mySqlite = new Queryactivity(activity);
                            mySqlite.openToWrite();
                            mySqlite.deleteReminder(idn);
                            Cursor crsr = mySqlite.queueAll();
                            // After the delete, data and states are rebuilt from queueAll, so row
                            // positions follow its name ordering.
                            data.clear();
                            states.clear();
                            if (crsr.moveToFirst()) {
                                while (!crsr.isAfterLast()) {
                                    map = new HashMap< String, String>();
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
                            // Makes the list rebind every visible row from the refilled lists.
                            notifyDataSetChanged();
                            overSpeedDialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            overSpeedDialog.dismiss();
                        }
                    });
                    overSpeedDialog.show();
                    // consume the long press so the row's click (edit screen) does not fire as well
                    return true;
                }
            });
        }
        return vi;
    }

    /**
     * Logs and toasts the tapped position, and fires only when this adapter is set as the list's
     * item click listener.
     */
    @Override
    public void onItemClick(AdapterView< ?> parent, View view, int position, long id) {
        Logger.infoMessage("Position: " + position);
        Toast.makeText(activity, "Position: " + position, Toast.LENGTH_LONG).show();
    }

    private static class ViewHolder {
        public CheckBox chkbox;
        public TextView name;
        public TextView date;
        public TextView id;
        public RelativeLayout main;
    }
}
