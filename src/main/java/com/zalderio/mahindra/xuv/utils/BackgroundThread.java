/*
 * Performs a single delayed link check, posted on a static Handler by scheduleConnectionCheck. The
 * runnable never reposts itself, so each schedule call yields at most one check. The check asks
 * the BTConnectionControler singleton for its state, and anything other than 3 leads to
 * disconnectDevice, a toast through UpdateThread and the icon reset. stopPeriodicMethod removes
 * pending posts of the same runnable, whether it is called from outside or from inside the check
 * itself.
 */
package com.zalderio.mahindra.xuv.utils;

import android.os.Handler;
import android.widget.Button;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.activities.AddReminder;
import com.zalderio.mahindra.xuv.activities.AudioControl;
import com.zalderio.mahindra.xuv.activities.AutoWiperLampStatus;
import com.zalderio.mahindra.xuv.activities.ClimateControl;
import com.zalderio.mahindra.xuv.activities.DoorOpenWarnings;
import com.zalderio.mahindra.xuv.activities.FuelLevelStatistics;
import com.zalderio.mahindra.xuv.activities.HomeActivity;
import com.zalderio.mahindra.xuv.activities.PersonalInfo;
import com.zalderio.mahindra.xuv.activities.Reminder;
import com.zalderio.mahindra.xuv.activities.Tiretronics;
import com.zalderio.mahindra.xuv.activities.VehicleInformation;
import com.zalderio.mahindra.xuv.activities.WarningSettings;
import com.zalderio.mahindra.xuv.activities.Warninginfo;
import com.zalderio.mahindra.xuv.activities.Warnings;

/**
 * Runs one check INTERVAL ms after scheduleConnectionCheck. If the state is not 3, it stops
 * the serial service, shows a toast, and resets the Bluetooth icon on every screen.
 */
public class BackgroundThread {

    private static final int INTERVAL = 1000 * 1; // delay of 1 second before the check runs
    public static Button mBTConnectBluetooth;

    /**
     * The Handler is bound to the Looper of the thread that first initializes this class, so
     * checks run on that thread; the class must therefore first be loaded on a Looper thread such
     * as the main thread.
     */
    private static Handler handler = new Handler();

    /**
     * A single shared runnable instance, which lets removeCallbacks cancel every pending post of
     * it at once.
     */
    private static Runnable connectionCheckRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // A missing serial service yields 0 here, so the else branch runs in that case.
                if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                    Logger.logMessage("Inside connected");
                } else {
                    // Stop is requested on the serial service, but the controller keeps its
                    // reference, so a later getConnectionState still asks that same service.
                    BTConnectionControler.getInstance().disconnectDevice();
                    UpdateThread.toastMessage("Disconnected from Scorpio");
                    // Cancels any other checks still queued by repeated scheduleConnectionCheck
                    // calls, so one failed check does not disconnect and toast again a moment
                    // later.
                    stopPeriodicMethod();

                    // Each screen's static button is reset in its own try, so a screen whose
                    // button is null does not stop the resets that follow.
                    try {
                        HomeActivity.mBTConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        AddReminder.mBTConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        AudioControl.mBTConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        AutoWiperLampStatus.mBTConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        ClimateControl.mBTConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        // DoorOpenWarnings and Reminder expose the button under the field name
                        // btConnectBluetooth, while the other screens use other capitalisations.
                        DoorOpenWarnings.btConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }
                    try {
                        FuelLevelStatistics.mBTConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        PersonalInfo.mBTConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        Reminder.btConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        Tiretronics.mbtConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }

                    try {
                        VehicleInformation.mbtConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }


                    try {
                        Warnings.mBtConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }
                    try {
                        Warninginfo.mbtConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception nullpointer) {
                        nullpointer.printStackTrace();
                    }
                    try {
                        WarningSettings.mBtConnectBluetooth
                                .setBackgroundResource(R.drawable.bluetooth);
                    } catch (Exception NullPointer) {
                        NullPointer.printStackTrace();
                    }

                }
            } catch (Exception NullPointer) {
                NullPointer.printStackTrace();
            }
        }
    };

    /**
     * Each call posts another delayed run, so two calls within one second queue two checks; the
     * first check to fail removes the other one.
     */
    public static void scheduleConnectionCheck() { // this method will
        // start the
        // timer

        Logger.logMessage("Inside schedulePeriodicMethodClimate  "
                + "Called");
        handler.postDelayed(connectionCheckRunnable, INTERVAL);

    }

    /**
     * Removes only posts that have not run yet and has no effect when nothing is queued.
     */
    public static void stopPeriodicMethod() { // this method will stop the timer
        handler.removeCallbacks(connectionCheckRunnable);
    }
}
