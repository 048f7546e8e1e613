/*
 * Collects a reminder's title, date, time and lead period, checks the title against stored
 * reminders through Queryactivity, saves the reminder and sets a one-shot alarm at the chosen
 * moment minus the lead period. While the screen is open it also follows the Bluetooth link.
 * onResume starts an UpdateThread that calls getData with raw packets, and decodeResponse turns
 * each packet into a bit string of four bits per byte for checkResponse and the per-message
 * branches. Outgoing packets take the reverse path, from 8-bit fields through toBinaryData and
 * getShiftedArray to sendData. The static CONNECTED flag links the disconnect dialog to the
 * response handling in getData, and result codes tell the calling screen how the form was closed.
 */
package com.zalderio.mahindra.xuv.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * It is Create/Edit remainder activity.
 */
@SuppressLint("NewApi")
public class AddReminder extends Activity implements View.OnClickListener, UpdateThread.IUpdateDataInterface {
    /**
     * Reminder title; it is trimmed on save, and an empty result blocks saving.
     */
    EditText edTitle;

    /**
     * Holds the reminder date. Its month is 0-based, so saving adds 1 and loading from the
     * database subtracts 1.
     */
    DatePicker dpDate;

    /**
     * Shown in 24-hour form; the hour and minute are saved as shown.
     */
    TimePicker tpTime;

    Vibrator vMode;

    /**
     * Static handle on the live instance, set in onCreate and again in onResume, and passed to
     * each new UpdateThread as the receiver of getData.
     */
    private static UpdateThread.IUpdateDataInterface uiInterface;
    /**
     * Static, so its value outlives one instance of this activity. getData reads it to tell a
     * connect response from a disconnect response, and the disconnect dialog sets it to true
     * before sending its request.
     */
    public static boolean CONNECTED = false;

    /** The bt request array. */
    private byte[] btRequestArray;

    /** The str temp string. */
    private String mStrTempString;

    /** The str crc string. */
    private String mStrCrcString;

    private Button mBtConnectBluetooth;
    /** The i result. */
    public int iResult;

    public static Ringtone rCurrentRingtone;

    private String strRingtoneUri, strVibrateMode;

    /** The i end values. */
    public int iEndValues;

    /** The i connection response values. */
    public int iConnectionResponseValues = 32;

    /** The i warning length. */
    public int iWarningLength = 128;

    /** The i acknowledge. */
    public int iAcknowledge = 0;

    /** The i connection request command identifier. */
    public int iConnectionRequestCommandIdentifier = 0;

    /** The i connection length. */
    public int iConnectionLength = 1;

    /** The i dis connection request value. */
    public int iDisConnectionRequestValue = 1;

    /** The i connection request value. */
    public int iConnectionRequestValue = 0;

    /** The i over speed response length. */
    public int iOverSpeedResponseLength = 80;

    /** The i warning response length. */
    public int iWarningResponseLength = 512;

    /** The i fuel response length. */
    public int iFuelResponseLength = 20;

    /** The i handler delay. */
    public int iHandlerDelay = 1000;

    /** The i vibrate seconds. */
    public int iVibrateSeconds = 700;

    /** The i hide alert. */
    public int iHideAlert = 3000;

    /** The i response value. */
    public int iResponseValue = 32;

    /** The connection handler. */
    private Handler connectionHandler;

    /**
     * Used to hide the soft keyboard whenever a picker changes or the background layout is tapped.
     */
    private InputMethodManager inputMethodManager;

    /** The str remindername. */
    private String strRemindername = "";

    /**
     * Pieces of the fuel response: the 24-bit block at bits 32 to 56, its first and third bytes,
     * and the joined "first.third" string that getData saves to preferences.
     */
    private String mStrAverageFuelEconomyData, mStrAverageFuelEconomyDataFirstPart,
            mStrAverageFuelEconomyDataThirdPart, mStrFinalaverageFuelEconomyData;

    /** The warning alert. */
    Warningalert warningAlert = new Warningalert();

    /**
     * True only when onCreate finds an edit id other than -1. It skips the first duplicate-name
     * check on save and makes save delete the old row before inserting.
     */
    boolean EDIT_REMIND = false;

    /**
     * Intent extra key whose value is the reminder id as text. onCreate parses it with
     * Long.parseLong, so a non-numeric value throws there.
     */
    public static String EDIT_REMINDER = "edit_reminder";
    /** The my remind. */
    Spinner myRemind;

    /**
     * Holds the same three entries in the same order as the spinner's own adapter, so a position
     * found here selects the matching spinner item when an existing reminder is loaded.
     */
    static ArrayAdapter<String> adapter;

    /** The btn cancel. */
    Button btnCancel;

    /** The btn save. */
    Button btnSave;

    /** The reminder background. */
    private LinearLayout lRemainderBackground;

    /** The Llayout view. */
    private LinearLayout llayoutView;

    /** The btn home. */
    Button btnHome;

    /** The reminder database helper. */
    Queryactivity mySqlite;

    /** The id. */
    long id;

    /** The cal. */
    Calendar cal;

    /** The Count. */
    int Count = 0;

    /**
     * Configuration code read from preferences with default "0"; the settings button is refused
     * when it reads "00000000".
     */
    private String strVehicleConfiguration;

    private RelativeLayout rKeyboarddisable;

    /**
     * Current polling task; initiateThread replaces it with a new one on each call.
     */
    private UpdateThread uiUpdateThread;

    /** Handler for the request */
    Runnable rRequestSending;

    static Dialog dalert;

    static ArrayList<String> aWarningData;

    /**
     * Static connection button. Its background and its tag ("Connected" or "Not Connected") show
     * the link state set by onResume, getData and the dialog.
     */
    public static Button mBTConnectBluetooth;

    Button mSettings;

    /**
     * Binds the views, sets the default date and time, fills the spinner and, when an edit id is
     * passed, loads that reminder over the defaults. The defaults come from one Calendar: it
     * starts at now, moves one day ahead for the date picker, then five minutes ahead for the time
     * picker. A new form therefore proposes tomorrow at the current time plus five minutes, and
     * the same cal stays in the field as the lower bound for the date listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newreminder);
        // Set here so getData callbacks reach this instance; onResume sets it again before
        // starting the polling task.
        uiInterface = this;
        aWarningData = new ArrayList<String>();
        vMode = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        connectionHandler = new Handler();

        btnCancel = (Button) findViewById(R.id.cancel);

        btnCancel.setOnClickListener(this);

        btnSave = (Button) findViewById(R.id.save);

        rKeyboarddisable = (RelativeLayout) findViewById(R.id.reminderlay);
        rKeyboarddisable.setOnClickListener(this);

        btnSave.setOnClickListener(this);
     
        mSettings = (Button) findViewById(R.id.settings);
        mSettings.setOnClickListener(this);

        lRemainderBackground = (LinearLayout) findViewById(R.id.remainderbackground);

        llayoutView = (LinearLayout) findViewById(R.id.timepick_view);

        edTitle = (EditText) findViewById(R.id.name);
        dpDate = (DatePicker) findViewById(R.id.datepick);

		/** Bluetooth connection */
        mBTConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
        // ButtonListener, not this activity's onClick, handles the connection button.
        mBTConnectBluetooth.setOnClickListener(new ButtonListener());

        /** Getting the Vehicle Configuration */
        strVehicleConfiguration = Utils.readPreferences(this, "vehicleconfiguration", "0");

        /** Initializing the calendar */
        cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Starts the picker at today. The listener fires on user changes and moves any field that
        // puts the date before cal back to cal's value. Because cal is moved a day ahead right
        // after this call, the floor the user meets is that later value. For example, if cal holds
        // day 15 and the user picks day 10 of the same month and year, only the third check
        // applies and resets the day to 15.
        dpDate.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {

                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        try {
                            if (inputMethodManager != null) {
                                // getCurrentFocus() can return null when no view has focus. The
                                // exception that follows is caught and printed, so the date checks
                                // below still run.
                                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        // Current moment with only the picked year, month and day replaced, so the
                        // comparison with cal also weighs the time of day.
                        Calendar cals = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
      
                        cals.set(Calendar.YEAR, year);
                        cals.set(Calendar.MONTH, monthOfYear);
                        cals.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        
                        // Each check changes one field and needs that field to be below cal's and
                        // the whole picked moment to be earlier. The later checks use the
                        // listener's arguments, not the values just written to the picker.
                        if (cal.get(Calendar.YEAR) > year && cal.getTimeInMillis() > cals.getTimeInMillis()) {
                            dpDate.updateDate(cal.get(Calendar.YEAR), monthOfYear, dayOfMonth);
                        }

                        if (cal.get(Calendar.MONTH) > monthOfYear && cal.getTimeInMillis() > cals.getTimeInMillis()) {
                            dpDate.updateDate(year, cal.get(Calendar.MONTH), dayOfMonth);
                        }

                        if (cal.get(Calendar.DAY_OF_MONTH) > dayOfMonth
                                && cal.getTimeInMillis() > cals.getTimeInMillis()) {
                            dpDate.updateDate(year, monthOfYear, cal.get(Calendar.DAY_OF_MONTH));
                        }

                    }
                });

        // Moves cal to tomorrow before it becomes the picker's default; cal keeps this value for
        // the listener above.
        cal.add(Calendar.DAY_OF_MONTH, 1);

        dpDate.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        tpTime = (TimePicker) findViewById(R.id.timepick);
        tpTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                try {
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        tpTime.setIs24HourView(true);
        // Adds five minutes after the date was already set, so only the hour and minute come from
        // this later moment; at 14:58 the picker shows 15:03.
        cal.add(Calendar.MINUTE, 5);
        tpTime.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));

        tpTime.setCurrentMinute(cal.get(Calendar.MINUTE));

        myRemind = (Spinner) findViewById(R.id.myspin);
        btnHome = (Button) findViewById(R.id.info);

        btnHome.setOnClickListener(this);

        // Each call puts a new adapter with the same three entries on the spinner, so the second
        // call leaves the spinner as the first one did.
        remindspiner();
        String mylist[] = new String[] { "1 Day before", "1 Week before", "1 Month before" };

        // Kept apart from the spinner's adapter and used only for getPosition when an existing
        // reminder is loaded.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mylist);

        remindspiner();

        // Edit mode. The extra carries the row id as text. An id of -1 keeps the form in create
        // mode, but the edit background has already been set.
        if (getIntent().hasExtra(EDIT_REMINDER)) {
            lRemainderBackground.setBackgroundResource(R.drawable.editremainder);
            id = Long.parseLong(getIntent().getStringExtra(EDIT_REMINDER));

            if (id != -1) {
                EDIT_REMIND = true;

                btnSave.setText(getString(R.string.update));

                mySqlite = new Queryactivity(this);
                mySqlite.openToRead();
                // Every column is read as a string and parsed, so a non-numeric stored value
                // throws here and stops onCreate.
                Cursor crsr = mySqlite.getone(("" + id).trim());

                if (crsr.getCount() > 0) {
                    crsr.moveToFirst();
                    strRemindername = crsr.getString(crsr.getColumnIndex("name"));
                    edTitle.setText(strRemindername);
                    // The stored month is 1-based, as written by save, so one is subtracted for
                    // the picker.
                    dpDate.updateDate(Integer.parseInt(crsr.getString(crsr.getColumnIndex("year"))),
                            Integer.parseInt(crsr.getString(crsr.getColumnIndex("month"))) - 1,
                            Integer.parseInt(crsr.getString(crsr.getColumnIndex("day"))));
                    // getPosition returns -1 when the stored text matches none of the three
                    // entries.
                    myRemind.setSelection(adapter
                            .getPosition(crsr.getString(crsr.getColumnIndex("remind"))));
                    tpTime.setCurrentHour(Integer.parseInt(crsr.getString(crsr.getColumnIndex("hour"))));
                    tpTime.setCurrentMinute(Integer.parseInt(crsr.getString(crsr.getColumnIndex("mins"))));
                }
                // Loaded values replace the defaults set above. With no matching row the defaults
                // stay, but EDIT_REMIND is still true and the button still reads update.
                mySqlite.close();
            }
        }
    }

    /**
     * Starts a new polling task and refreshes the connection button. Connection state 3 is the
     * state this class treats as connected, since it shows the connected icon for it.
     * initiateThread runs twice here, once before the try block and once inside it. Each run
     * builds and starts another UpdateThread, and only the newest one is kept in uiUpdateThread.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // start the thread
        initiateThread();
        // To get the UI thread Instance to the other classes
        uiInterface = this;

        try {

            if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
                // The else branch changes only the icon and leaves any earlier tag in place.
                mBTConnectBluetooth.setTag("Connected");
            } else {

                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
            }
            // start the thread
            initiateThread();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Click functionality of the screen buttons
     */

    public void onClick(View v) {
        // Result codes: cancel and a successful save return 0, the info button returns RESULT_OK,
        // and onBackPressed returns 3, so the caller can tell how the form was closed.
        switch (v.getId()) {

        case R.id.cancel:
            setResult(0);
            finish();
            break;

        case R.id.info:
            setResult(Activity.RESULT_OK);
            finish();
            break;

        case R.id.settings:

            // Only the exact code "00000000" blocks the menu; the default "0" and any other code
            // open it.
            if (strVehicleConfiguration.equalsIgnoreCase("00000000") && strVehicleConfiguration != "0") {

                UpdateThread.toastMessage("Feature Not Available");
            } else {

                    Intent inMenu = new Intent(this, Menu.class);
                    // A RESULT_OK from Menu comes back through onActivityResult, which closes this
                    // screen too.
                    startActivityForResult(inMenu, IVIConstants.REQUEST_CODE);
                
            }
            break;

        // Tapping the background hides the keyboard; a null focus view raises an exception that is
        // only printed.
        case R.id.reminderlay:
            try {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            break;

        // Save flow: check the title, reject a duplicate name in create mode, build the alarm time
        // by taking the lead period off the picked moment, refuse a moment already past, then
        // replace or insert the row and set the alarm.
        case R.id.save:
            String title = edTitle.getText().toString().trim();
            int day = dpDate.getDayOfMonth();
            // The stored month is 1-based; the Calendar below uses the 0-based picker month
            // directly.
            int month = dpDate.getMonth() + 1;
            int year = dpDate.getYear();
            tpTime.clearFocus();
            int hour = tpTime.getCurrentHour();
            int min = tpTime.getCurrentMinute();
            String remind = myRemind.getSelectedItem().toString().trim();
            // Stays 0 if the spinner text matches none of the three entries, in which case the
            // alarm is set for the picked moment itself.
            int time_to_deduct = 0;

            if (remind.equalsIgnoreCase("1 Day before")) {

                time_to_deduct = -1;
            }
            if (remind.equalsIgnoreCase("1 Week before")) {

                time_to_deduct = -7;
            }
            if (remind.equalsIgnoreCase("1 Month before")) {

                // The month case is marked by -30, but below it is handled as one calendar month,
                // not 30 days.
                time_to_deduct = -30;
            }
            // An empty or whitespace-only title is rejected before any database access.
            if (title.length() > 0) {
                boolean available = false;
                mySqlite = new Queryactivity(getApplicationContext());
                mySqlite.openToRead();
                // In edit mode this duplicate check is skipped and repeated below in a form that
                // lets the reminder keep its own name.
                if (!EDIT_REMIND) {

                    available = mySqlite.isAvailable(title);
                }

                mySqlite.close();

                if (!available) {
                    // Local Calendar that hides the field of the same name. It starts at now, so
                    // its seconds and milliseconds are the current ones until the seconds are
                    // cleared below.
                    Calendar cal = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
                    cal.set(Calendar.DAY_OF_MONTH, day);
         
                    cal.set(Calendar.MONTH, dpDate.getMonth());
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    cal.set(Calendar.MINUTE, min);

                    // Example: 10:30 with "1 Week before" moves the alarm seven days back, still
                    // at 10:30. "1 Month before" rolls the month back one, and Calendar clamps the
                    // day, so day 31 lands on the last day of a 30-day month.
                    if (time_to_deduct == -30) {

                        cal.add(Calendar.MONTH, -1);
                    } else {

                        cal.add(Calendar.DAY_OF_MONTH, time_to_deduct);

                    }
                    // Milliseconds by which now is past the alarm minute; adding the current
                    // second count cancels the seconds that getInstance left in cal. With now at
                    // 10:00:20 and an alarm at 10:05, the value is -280000 and saving goes ahead.
                    // Picking the current minute gives a positive value, which is refused.
                    long calc = System.currentTimeMillis() - cal.getTimeInMillis() + cal.get(Calendar.SECOND) * 1000;

                    Logger.infoMessage(cal.get(Calendar.SECOND) + " " + calc);

                    // Clears only the seconds; the milliseconds from getInstance stay in the time
                    // passed to the alarm.
                    cal.set(Calendar.SECOND, 0);

                    if (calc < 0) {

                        mySqlite = new Queryactivity(getApplicationContext());
                        mySqlite.openToWrite();
                        // Second check, with the write connection. The row passes when the title
                        // equals the name loaded for editing (ignoring case) or when no reminder
                        // has this title yet.
                        if (strRemindername.equalsIgnoreCase(title) || !mySqlite.isAvailable(title)) {

                            // Editing replaces the row instead of updating it, so the reminder
                            // gets the new id that insert returns, and the alarm below is tagged
                            // with that id.
                            if (EDIT_REMIND) mySqlite.deleteReminder("" + id);

                            id = mySqlite.insert(title, day, month, year, hour, min, remind, 1);
                            mySqlite.close();

                            AlarmManagerBroadcastReceiver alarm = new AlarmManagerBroadcastReceiver();
                            if (alarm != null) {

                                // The id is passed as text with a leading space; the alarm time is
                                // the lead-adjusted moment in cal.
                                alarm.setOnetimeTimer(getApplicationContext(), cal.getTimeInMillis(), " " + id);
                            }
                            setResult(0);
                            finish();

                        } else {

                            mySqlite.close();
                            Logger.toastMessage(this, "Reminder name already exists");
                        }
                    } else {

                        Logger.toastMessage(this, "Please select a valid Date & Time");
                    }
                } else {

                    // Reached in create mode when isAvailable reports the title as taken.
                    Logger.toastMessage(this, "Reminder name already exists");
                }
            } else {

                Logger.toastMessage(this, "Please enter the Title");
            }

            break;
        }
    }

    /**
     * Reminders spnning functionality.
     */
    public void remindspiner() {
        // These texts must match the strings compared in the save branch and the values in the
        // remind column, since saving and loading an edit both match on them.
        String mylist[] = new String[] { "1 Day before", "1 Week before", "1 Month before" };
        ArrayAdapter<String> list = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mylist);
        list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        myRemind.setAdapter(list);

    }

    /**
     * It will be used to initiate the thread class for getting and sending data
     */
    private void initiateThread() {
        // Both branches end the same way: a new UpdateThread over the shared serial service,
        // reporting to uiInterface, replaces the field and is started. The earlier task only loses
        // its reference here.
        if (uiUpdateThread == null) {
            uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
            uiUpdateThread.execute();
        } else {
            uiUpdateThread = null;
            uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface, this);
            uiUpdateThread.execute();
        }
    }

    /**
     * It will used to break the thread class
     */
    private void killThread() {
        // Clears the reference and logs; nothing here signals the running task.
        if (uiUpdateThread != null) {
            uiUpdateThread = null;

            Logger.logMessage("Thread Killed::::");
        }
    }

    /**
     * To convert the value to an 8 bit binary string
     * 
     * @param iValue
     *            the value
     * @return the string
     */
    public String toBinaryData(int iValue) {
        // Pads on the left with zeros to eight characters but never shortens. So 2 gives
        // "00000010", 300 gives the nine-character "100101100", and a negative value gives 32
        // characters. Callers that need a single byte, such as checkResponse, cut the tail
        // themselves.
        String mStrTempString = Integer.toBinaryString(iValue).toString();

        if (mStrTempString.length() < 8) {
            int value = 8 - mStrTempString.length();

            for (int i = 0; i < value; i++) {
                mStrTempString = "0" + mStrTempString;
            }
        }
        return mStrTempString;
    }

    /**
     * Used to send data to the BT device
     * 
     * @param connectionArray
     *            the Array packet
     */
    private void sendData(byte[] connectionArray) {
        // A "Polling" preference of "00000001" blocks sending and shows a busy toast. Otherwise
        // the packet goes out only in connection state 3 and is dropped without notice in any
        // other state.
        Log.i("Home Activity:::::", "Sending Request:::" + Arrays.toString(connectionArray));

        if (Utils.readPreferences(this, "Polling", "0").equalsIgnoreCase("00000001")) {
            Logger.toastMessage(this, "Infotainment system is busy. Please try after some time.");
        } else {
            if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                BTConnectionControler.getInstance().sendPacket(connectionArray);
            }
        }
    }

    /**
     * To create a hexadecimal array
     * 
     * @param mStrTempString
     *            The temp string
     * @return The Array
     */
    private byte[] getShiftedArray(String mStrTempString) {
        // Splits the bit string into 4-bit groups and outputs one byte per group, whose value is
        // that group's number from 0 to 15. The hex round trip through bytesToHex and parseByte
        // returns the same value, so "00000010" becomes the bytes 0 and 2. The length must be a
        // multiple of four, or substring runs past the end and throws. An empty string returns
        // null.
        byte[] combinedArray = null;
        if (mStrTempString.length() > 0) {

            String[] miSegments = new String[mStrTempString.length() / 4];
            int s = 0;
            for (int i = 0; i < mStrTempString.length(); i = i + 4) {

                miSegments[s++] = bytesToHex(Byte.parseByte(mStrTempString.substring(i, i + 4), 2)); // Converting
                // the
                // byte
                // to
                // hexadecimal

                if (miSegments[s - 1].startsWith("0")) {
                    // Drops the leading digit so parseByte reads a single hex digit; for 4-bit
                    // input the first of the two digits is always zero.
                    miSegments[s - 1] = miSegments[s - 1].substring(1, 2);
                }
                Logger.logMessage("Segment::::" + miSegments[s - 1]);
            }

            combinedArray = new byte[miSegments.length];

            int index = 0;
            for (int i = 0; i < miSegments.length; i++) {
                combinedArray[index++] = Byte.parseByte("" + miSegments[i], 16);
                Logger.logMessage("Combined Array::::::::::::" + combinedArray[index - 1]);

            }

        }

        return combinedArray;
    }

    /**
     * To Convert binary to hexadecimal
     * 
     * @param bytes
     *            the bytes
     * @return the string
     */
    public static String bytesToHex(byte bytes) {
        // Two lowercase hex digits of the unsigned byte value: 10 gives "0a", and -1 masked to 255
        // gives "ff".
        return "" + String.format("%02x", bytes & 0xFF);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface#getData
     * (byte[])
     */
    public void getData(final byte[] message) {

        // Called by UpdateThread with one raw packet. The body runs on the UI thread because it
        // changes views and may finish the activity. Each branch compares the first decoded byte
        // with a string resource and also checks a length: the fuel branch checks the raw byte
        // count (20), the others check bit counts (512, 80, 32). Any exception is caught and
        // printed, including one from a short packet that makes substring or checkResponse index
        // past the end.
        runOnUiThread(new Runnable() {

            public void run() {
                try {

                    if (message.length > 0) {
                        mBTConnectBluetooth.setClickable(true);
                        Logger.logMessage("Getting byte values" + Arrays.toString(message));
                        String HomeData = decodeResponse(message);
                        // The bit string must be a multiple of eight long; otherwise the last
                        // substring throws and the catch ends the handling of this packet.
                        String Values[] = new String[HomeData.length() / 8];
                        int i = 0;

                        for (int j = 0; j < HomeData.length(); j = j + 8) {
                            Values[i] = HomeData.substring(j, j + 8);
                            Logger.logMessage("Result ::::" + Values[i]);
                            i++;
                        }
                        /** Decoding Fuel */

                        if ((message.length == iFuelResponseLength)
                                && HomeData.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten))) {
                            // With one nibble per byte, a 20-byte packet yields 80 bits. Bits 32
                            // to 56 hold the economy block, whose first and third bytes become the
                            // parts before and after the point. Bits 64 to 80 hold a 16-bit value,
                            // which is saved as iDecimalDTE.
                            mStrAverageFuelEconomyData = HomeData.substring(32, 56);
                            mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);
                            mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
                            mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart)
                                    + "." + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
                            Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
                            Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
                            int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(HomeData.substring(64, 80));
                            Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);

                            String strDTEWarnings = Utils.readPreferences(AddReminder.this, "DTE", "0");
                            // The parsed value is not kept, but a non-integer "DTE" preference
                            // throws here, and the catch then skips the saves below.
                            Integer.parseInt(strDTEWarnings);
                            Utils.savePreferences(AddReminder.this, "iDecimalDTE", "" + iDecimalVAlueDTE);
                            Utils.savePreferences(AddReminder.this, "mStrFinalaverageFuelEconomy",
                                    mStrFinalaverageFuelEconomyData);

                            Utils.savePreferences(AddReminder.this, "fuel", HomeData);
                            Logger.logMessage("Getting fuel and stored in preference" + HomeData);

                        }
                        /** Decoding warning */

                        if (HomeData.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen))
                                && HomeData.length() == iWarningResponseLength) {
                            // Warning packets of 512 bits go whole to Warningalert, together with
                            // this activity.
                            warningAlert.warningalert(HomeData, AddReminder.this);

                        }

                        /** Decoding Overspeed Warning */

                        if (HomeData.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six))
                                && HomeData.length() == iOverSpeedResponseLength) {

                            // Overspeed packets are 80 bits long and go to the same Warningalert
                            // handler.
                            warningAlert.warningalert(HomeData, AddReminder.this);
                        }
                        /** Read connection & Disconnection. */
                        if (HomeData.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.four))
                                && HomeData.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four))
                                && HomeData.length() == iResponseValue) {

                            // A 32-bit response whose first and fourth bytes both match the
                            // resource four ends the link. The device is disconnected only if it
                            // is still in state 3, but both branches show the disconnected
                            // message, reset the icon and clear the application's connectionCheck
                            // flag.
                            if (BTConnectionControler.getInstance().getConnectionState() == 3) {

                                BTConnectionControler.getInstance().disconnectDevice();

                                Logger.toastMessage(AddReminder.this,
                                        getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                MahindraApplication.connectionCheck = false;
                            } else {

                                Logger.toastMessage(AddReminder.this,
                                        getString(R.string.disconnestedscorpio));
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
                                MahindraApplication.connectionCheck = false;
                            }
                            
                        }

                        // The connect and disconnect branches below run only when the checksum in
                        // the second byte matches.
                        if (checkResponse(Values)) {

                            // Connection Data

                            if (!CONNECTED
                                    && HomeData.substring(0, 8).equalsIgnoreCase(
                                            getResources().getString(R.string.two))
                                    && HomeData.length() == iResponseValue
                                    && HomeData.substring(16, 24).equals(getResources().getString(R.string.one))
                                    && HomeData.substring(24, 32).equals(getResources().getString(R.string.zero))) {
                                // Not yet connected and a matching type-two response: the link is
                                // now shown as connected.
                                mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
                                mBTConnectBluetooth.setTag("Connected");
                                CONNECTED = true;
                            }

                            else if (CONNECTED && HomeData.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two))
                                    && HomeData.length() == iResponseValue
                                    && HomeData.substring(16, 24).equals(getResources().getString(R.string.one))
                                    && HomeData.substring(24, 32).equals(getResources().getString(R.string.zero))) {

                                // With CONNECTED already set, the same response is read as the
                                // answer to a disconnect request sent from ButtonListener's
                                // dialog. The activity closes with RESULT_OK only if the link was
                                // still in state 3; otherwise CONNECTED stays true.
                                BTConnectionControler.iToastChecking = -1;
                                Logger.toastMessage(AddReminder.this,
                                        getString(R.string.disconnestedscorpio));

                                mBTConnectBluetooth.setTag("Not Connected");
                                if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                                    BTConnectionControler.getInstance().disconnectDevice();
                                    mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);

                                    CONNECTED = false;
                                    setResult(Activity.RESULT_OK);
                                    finish();

                                }

                            } 

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * It will be used to check the CRC response
     * 
     * @param Values
     *            the values
     * @return true, if successful
     */
    private boolean checkResponse(String[] Values) {
        // The checksum is the low eight bits of the sum of the command byte and every byte from
        // the third on, and the second byte must equal it. Example: 00000010, 00000011, 00000001,
        // 00000000 sum to 2+1+0 = 3, which gives 00000011, a match. Fewer than two entries throws,
        // which the caller's catch handles. This method overwrites the mStrTempString,
        // mStrCrcString and iResult fields that the disconnect button also uses to build its
        // request.
        boolean result = true;

        /**
         * First 8 bits representing the Command Identifier Next 8 bits
         * representing CRC Followed by Array length
         */
        mStrTempString = Values[0];
        mStrCrcString = Values[1];
        iResult = 0;

        for (int i = 2; i < Values.length; i++) {
            Logger.infoMessage("Result Firest Value:::::" + iResult);
            iResult = iResult + Integer.parseInt(Values[i], 2);
            Logger.infoMessage("Result Value:::::" + iResult);

        }
        iResult = iResult + Integer.parseInt(mStrTempString, 2);
        String crCResult = toBinaryData(iResult);
        Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());
        // toBinaryData never shortens, so keeping the last eight characters takes the sum modulo
        // 256; a sum of 300 keeps 00101100, which is 44.
        if (crCResult.length() > 8) {
            crCResult = crCResult.substring(crCResult.length() - 8, crCResult.length());
            Logger.infoMessage("REceived CRC String::::::" + mStrCrcString + "Calculated CRC String::" + crCResult);
        }

        if (!mStrCrcString.equalsIgnoreCase(crCResult)) {
            result = false;
        }
        return result;
    }

    /**
     * To Decode the Poling response
     * 
     * @param message
     *            the received response bytes
     * @return The Binary String value with respect to received PollingResponse
     */
    private String decodeResponse(byte[] message) {

        // Turns each received byte into at least four bits, padded on the left, and joins them,
        // since each byte carries one nibble of the packet. Bytes 0 and 2 give "0000" + "0010" =
        // "00000010". A byte above 15 yields more than four bits and a negative byte 32 bits,
        // which shifts every field after it.
        int i;
        String HomeDataTemp = "";

        for (i = 0; i < message.length; i++) {

            String nibbleBits = Integer.toBinaryString(Integer.parseInt("" + message[i]));
            if (nibbleBits.length() < 4) {
                int v = 4 - nibbleBits.length();

                for (int j = 0; j < v; j++) {
                    nibbleBits = "0" + nibbleBits;
                }
            }

            HomeDataTemp = HomeDataTemp + nibbleBits;

        }
        String Values[] = new String[HomeDataTemp.length() / 8];
        i = 0;

        for (int j = 0; j < HomeDataTemp.length(); j = j + 8) {
            Values[i] = HomeDataTemp.substring(j, j + 8);
            i++;
        }
        return HomeDataTemp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen that closes with RESULT_OK closes this one with RESULT_OK too, whatever
        // the request code; other result codes leave the form open.
        if (resultCode == Activity.RESULT_OK) {

            try {

                setResult(Activity.RESULT_OK);
                finish();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Back reports result code 3 before the default back handling finishes the activity.
     */
    public void onBackPressed() {
        setResult(3);
        super.onBackPressed();

    }

    /**
     * Handles the connection button. In state 3 it asks whether to disconnect and, when confirmed,
     * sends a disconnect request. In any other state it offers to return to the home screen and,
     * when accepted, finishes with RESULT_OK.
     */
    public class ButtonListener implements View.OnClickListener {

        public void onClick(final View arg0) {

            switch (arg0.getId()) {

            // Connect Button
            case R.id.bluetooth_settings:

                Logger.logMessage("::Connect Pressed");

                if (BTConnectionControler.getInstance().getConnectionState() == 3) {

                    final Dialog overSpeedDialog = new Dialog(AddReminder.this);
                    overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    overSpeedDialog.setContentView(R.layout.coustomalertdialog);
                    TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
                    tvAlertHeader.setText("Proceed to Disconnect?");
                    tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

                    final Window overspeedWindow = overSpeedDialog.getWindow();

                    overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    overspeedWindow.setGravity(Gravity.CENTER);

                    Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
                    Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);

                    okButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            MahindraApplication.iToastCheck = 3;
                            // Set before the request goes out, so the next type-"two" response
                            // is treated as a disconnect.
                            CONNECTED = true;

                            // Sending RequesT to disconnect from the
                            // device.
                            iResult = Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier), 2)
                                    + Integer.parseInt(toBinaryData(iConnectionLength), 2)
                                    + Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2);

                            // Disconnect packet: command 0, length 1 and value 1 sum to 2, so the
                            // checksum byte is "00000010". The 32-bit string 00000000 00000010
                            // 00000001 00000001 becomes the eight bytes 0,0,0,2,0,1,0,1 in
                            // getShiftedArray.
                            mStrCrcString = toBinaryData(iResult);

                            mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier) + mStrCrcString
                                    + toBinaryData(iConnectionLength) + toBinaryData(iDisConnectionRequestValue);

                            btRequestArray = getShiftedArray(mStrTempString);

                            if (btRequestArray != null) sendData(btRequestArray);
                            // A new polling task is started so that the reply to this request
                            // reaches getData.
                            initiateThread();
                            overSpeedDialog.dismiss();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            overSpeedDialog.dismiss();
                        }
                    });

                    overSpeedDialog.show();
                } else {

                    final Dialog overSpeedDialog = new Dialog(AddReminder.this);
                    overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    overSpeedDialog.setContentView(R.layout.coustomalertdialog);
                    TextView tvAlertHeader = (TextView) overSpeedDialog.findViewById(R.id.alertheader);
                    tvAlertHeader
                            .setText("Please click the bluetooth button from home page. Redirect to home page?");
                    tvAlertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                    final Window overspeedWindow = overSpeedDialog.getWindow();

                    overspeedWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    overspeedWindow.setGravity(Gravity.CENTER);

                    Button okButton = (Button) overSpeedDialog.findViewById(R.id.ok);
                    Button cancelButton = (Button) overSpeedDialog.findViewById(R.id.cancel);

                    okButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            // Returns the same result code as the info button, so the caller sees
                            // the same outcome.
                            setResult(Activity.RESULT_OK);
                            finish();
                            overSpeedDialog.dismiss();
                        }
                    });

                    cancelButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            overSpeedDialog.dismiss();
                        }
                    });

                    overSpeedDialog.show();

                }

                break;

            }
        }
    }

}
