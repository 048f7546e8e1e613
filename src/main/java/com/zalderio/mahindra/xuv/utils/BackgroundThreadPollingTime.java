/*
 * Runs one delayed pass, one second after schedulePeriodicPollingTime, that re-enables
 * HomeActivity's vehicle-info and warnings views and resets the Bluetooth icon on each screen.
 * When the controller reports state 3, the pass first calls disconnectDevice; any other state,
 * including a missing serial service, skips only that call. Both branches then stop UpdateThread's
 * periodic work and cancel further queued passes of this class. The pass uses one static Handler
 * and one runnable, so stopPeriodicMethod removes every pending post at once.
 */
package com.zalderio.mahindra.xuv.utils;

import android.graphics.Color;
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

public class BackgroundThreadPollingTime {

    /**
     * The pass does not repost itself, so this is a one-time delay counted from each schedule
     * call.
     */
    private static final int INTERVAL = 1000 * 1; // delay of 1 second before the check runs
    public static Button mBTConnectBluetooth;

    /**
     * The Handler is bound to the Looper of the thread that first initializes this class, so the
     * pass, including its view changes, runs on that thread.
     */
    private static Handler handler = new Handler();

    /**
     * The same runnable object is used by schedulePeriodicPollingTime and by removeCallbacks,
     * which is what allows cancelling it.
     */
    private static Runnable pollingTimeRunnable = new Runnable() {

        @Override
        public void run() {
            try {

                // A missing serial service yields 0, so this branch is skipped in that case.
                if (BTConnectionControler.getInstance().getConnectionState() == 3) {
                    Logger.logMessage("Inside polling connected");
                    // In the connected branch, stop is requested on the serial service before any
                    // view change, so the rest of the pass runs after the link has been told to
                    // close.
                    BTConnectionControler.getInstance().disconnectDevice();


                    // These Home views are changed without a try of their own. If either one is
                    // null, the outer catch ends the pass here, and the icon resets and the two
                    // stop calls below are skipped.
                    HomeActivity.mVehicleInfo.setEnabled(true);
                    // Drawable alpha runs from 0 to 255, so 220 leaves the background about 86
                    // percent opaque; the change applies to the drawable returned by
                    // getBackground.
                    HomeActivity.mVehicleInfo
                            .getBackground().setAlpha(220);
                    // The text color is parsed from a six-digit hex string, read as red, green and
                    // blue with full opacity.
                    HomeActivity.mVehicleInfo.setTextColor(Color
                            .parseColor("#32cadb"));
                    HomeActivity.mWarnings.setEnabled(true);
                    HomeActivity.mWarnings.setTextColor(Color
                            .parseColor("#32cadb"));
                    HomeActivity.mWarnings
                            .getBackground().setAlpha(220);


                    // Each screen's button is reset in its own try, so a null button skips only
                    // that one screen.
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


                    // Stops UpdateThread's periodic work only after the link and the views have
                    // been handled in this branch.
                    UpdateThread.stopPeriodicMethod();
                    // Removes passes of this runnable that are still queued, so extra schedule
                    // calls made before this point do not repeat the work.
                    BackgroundThreadPollingTime.stopPeriodicMethod();


                } else {
                    // State other than 3, or no service at all: the same Home view and icon resets
                    // run, without calling disconnectDevice.
                    HomeActivity.mVehicleInfo.setEnabled(true);
                    HomeActivity.mVehicleInfo
                            .getBackground().setAlpha(220);
                    HomeActivity.mVehicleInfo.setTextColor(Color
                            .parseColor("#32cadb"));
                    HomeActivity.mWarnings.setEnabled(true);
                    HomeActivity.mWarnings.setTextColor(Color
                            .parseColor("#32cadb"));
                    HomeActivity.mWarnings
                            .getBackground().setAlpha(220);

                    // Same icon reset as the connected branch, one try per screen.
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

                    // Both branches end with the same two stop calls, so UpdateThread's periodic
                    // work is stopped whatever state the check saw, provided nothing above threw.
                    UpdateThread.stopPeriodicMethod();

                    BackgroundThreadPollingTime.stopPeriodicMethod();
                }
            } catch (Exception NullPointer) {
                // Any exception is printed and ends the pass, which then skips the remaining
                // resets and both stop calls.
                NullPointer.printStackTrace();
            }
        }
    };

    /**
     * Posts one pass a second later. Each call adds another post, but the first pass to run
     * removes any later one still queued.
     */
    public static void schedulePeriodicPollingTime() { // this method will start
        // the timer

        Logger.logMessage("Inside schedulePeriodicMethodClimate  "
                + "Called");
        handler.postDelayed(pollingTimeRunnable, INTERVAL);

    }

    /**
     * Removes pending posts only; a pass that is already running completes.
     */
    public static void stopPeriodicMethod() { // this method will stop the timer
        handler.removeCallbacks(pollingTimeRunnable);
    }
}
