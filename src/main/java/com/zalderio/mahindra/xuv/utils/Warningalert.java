/*
 * Decodes frames received from the vehicle and raises driver warnings from them. A 512-character
 * status frame is cut into fixed-position fields of '0' and '1' characters for doors, tyre
 * pressure, tyre temperature and service due. These are saved to preferences and compared with the
 * last value recorded in MahindraApplication, so each condition is listed only when it changes.
 * Any other frame carries the speed, which is checked against a preferred limit. Warnings gather
 * into a list bound to an ArrayAdapter, a new door or service warning starts WarningDialog, and
 * all-zero fields cancel the notification.
 */
package com.zalderio.mahindra.xuv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.widget.ArrayAdapter;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;

import java.util.ArrayList;

public class Warningalert {
	public static Ringtone rCurrentRingtone;
	static Dialog dalert;

	/**
	 * Last decoded speed, from the binary field at characters 32 to 48 of a speed frame.
	 */
	public static int iOverSpeedValue;

	public static int iDoorOpenValue;

	/**
	 * The door field is characters 32 to 48 of the frame, and its flags are characters 8 to 16
	 * within it, absolute 40 to 48.
	 */
	static int iDoorFieldStart = 32, iDoorFieldEnd = 48, iDoorFlagsStart = 8,
			iDoorFlagsEnd = 16;

	public static int Counting;

	/**
	 * Service field read as binary; zero together with a zero door field clears the warning UI.
	 */
	public static int iServiceCheckDue;

	/**
	 * Instance fields, not static, so they carry a door or service warning only within one
	 * instance, up to the dialog launch that clears them.
	 */
	private boolean service;
	private boolean door;

	static int iLowPress, iHighPress, iHighTemp, miHighTemp;

	/**
	 * High pressure sits at 56 to 72 and low pressure at 80 to 96, each narrowed to its characters
	 * 11 to 16.
	 */
	static int iHighTirePressureStart = 56,
			iHighTirePressureEnd = 72, iLowTyrePressureStart = 80,
			iLowTyrePressureEnd = 96, iFiveBitStart = 11,
			iFiveBitEnd = 16,

			iHideAlert = 5 * 1000, iDoorOpen, iServiceDue,
			iPreferenceOverSpeed;

	private int notificationID = 100;
	static ArrayAdapter<String> adapter;

	static String strDoorOpen, strDoorOpen1, strOverSpeedCheck,
			strOverSpeedValue, strValue,
			strServiceDue,strLowFuelDue,
			strcheck, strHighTyrePressure, strHighTyrePressure1,
			strLowTyrePressure, strLowTyrePressure1, strHighTyreTemperature,
			strHighTyreFiveBit,strTireTempStatus,strTpressStatus;

	static String strPreferenceOverSpeed, strPreferenceOverSpeedCheck;
	
	static String strPreferenceServiceDue;


	/**
	 * Counts qualifying over-speed frames; the warning fires when it reaches 30, and it then
	 * restarts from 0.
	 */
	static int Count;

	// Starts as the "setting" default, 1 (off), until a status frame reads the setting, so a
	// speed frame before any status frame does not parse the door and service fields, still null.
	static int iWarningSetting = 1;

	/**
	 * Rebuilt on every call, so it holds only the warnings raised by the current frame.
	 */
	static ArrayList<String> aWarningData;
	public static Context context;

	/**
	 * Each mContext cast needs an Activity, or a ClassCastException is thrown. A field that is not
	 * all digits makes Integer.parseInt throw NumberFormatException, which is not caught here.
	 */
	public void warningalert(String responseValue, Context mContext) {

		context = mContext;

		aWarningData = new ArrayList<String>();

		// A 512-character frame carries the status bits; any other frame carries the speed
		if (responseValue.length() == 512) {

			strDoorOpen = responseValue.substring(iDoorFieldStart,
					iDoorFieldEnd);

			strDoorOpen1 = strDoorOpen.substring(iDoorFlagsStart, iDoorFlagsEnd);
			Utils.savePreferences((Activity) mContext, "warningdoor",
					strDoorOpen1);
			Logger.logMessage("SubstringDooropen" + strDoorOpen1);

			strHighTyrePressure = responseValue.substring(
					iHighTirePressureStart, iHighTirePressureEnd);
			

			// Keeps the last five characters of the field, absolute 67 to 71.
			strHighTyrePressure1 = strHighTyrePressure.substring(
					iFiveBitStart, iFiveBitEnd);
			
			Logger.logMessage("Substringhighpress" + strHighTyrePressure1);

			strLowTyrePressure = responseValue.substring(
					iLowTyrePressureStart, iLowTyrePressureEnd);
			
			strLowTyrePressure1 = strLowTyrePressure.substring(
					iFiveBitStart, iFiveBitEnd);
			
			Logger.logMessage("Substringlowpress" + strLowTyrePressure1);

			// Tyre temperature field; its last five characters, absolute 115 to 120, become
			// strHighTyreFiveBit.
			strHighTyreTemperature = responseValue.substring(104, 120);
			
			int iServiceDueStart = 440, iServiceDueEnd = 448;
			
			strServiceDue=responseValue.substring(iServiceDueStart, iServiceDueEnd);
			Logger.logMessage("Service Due"+strServiceDue);

			strHighTyreFiveBit = strHighTyreTemperature.substring(iFiveBitStart,
					iFiveBitEnd);


			Utils.savePreferences((Activity) mContext, "ServiceDue",
					strServiceDue);
			
			Utils.savePreferences((Activity) mContext, "HighTyreTemp",
					strHighTyreFiveBit);
			
			Utils.savePreferences((Activity) mContext, "dooropen",
					strDoorOpen1);
			
			Utils.savePreferences((Activity) mContext, "hightyrepress",
					strHighTyrePressure1);
			
			Utils.savePreferences((Activity) mContext, "lowtyrepress",
					strLowTyrePressure1);
			
			// Each warning switch defaults to on except over-speed, read from "brakepadstatus",
			// which defaults to false.
			strValue = Utils.readPreferences((Activity) mContext,
					"doorstatus", "true");
			
			strTireTempStatus = Utils.readPreferences((Activity) mContext,"tiretempstatus", "true");
				strTpressStatus =Utils.readPreferences((Activity) mContext,"tpressstatus", "true");
			strPreferenceServiceDue = Utils.readPreferences((Activity) mContext,"servicestatus", "true");
			strPreferenceOverSpeedCheck = Utils.readPreferences(
					(Activity) mContext, "brakepadstatus", "false");
			

			// These parse in base 10, so a field of '0' and '1' characters gives at least 1
			// whenever any character is '1': "00100" gives 100.
			iDoorOpen = Integer.parseInt(strDoorOpen1);
			
			iServiceDue = Integer.parseInt(strServiceDue);
			
			iLowPress = Integer.parseInt(strLowTyrePressure1);
			

			iHighPress = Integer.parseInt(strHighTyrePressure1);
			
			iHighTemp = Integer.parseInt(strHighTyreFiveBit);
			

			

			// Only a stored value of 0 turns warnings on; a non-numeric value throws.
			iWarningSetting = Integer.parseInt(Utils.readPreferences(
					(Activity) mContext, "setting", "1"));

	

		} else {
			strOverSpeedCheck = "Over";
			strOverSpeedValue = responseValue.substring(32, 48);
			// Read in base 2, so "0000000001010000" gives 80, which meets the default limit of 60.
			iOverSpeedValue = Integer.parseInt(strOverSpeedValue, 2);
			Utils.savePreferences((Activity) mContext,
					"OverSpeedint", "" + iOverSpeedValue);
			Logger.logMessage("Getting Over speed values" + iOverSpeedValue);
			strPreferenceOverSpeed = Utils.readPreferences(
					(Activity) mContext, "OverSpeed", "60");
			iPreferenceOverSpeed = Integer.parseInt(strPreferenceOverSpeed);
			Logger.logMessage("Getting Preference" + iPreferenceOverSpeed);

		}
		if (iWarningSetting == 0) {
			if (responseValue.length() == 512) {
				if (iServiceDue >= 1 && strPreferenceServiceDue.equalsIgnoreCase("true")) {
					// If the field matches the last recorded value, the warning is skipped, so a
					// condition that persists across frames is listed once. A cleared field resets
					// the record to "0", so the same value raises it again later.
					if(MahindraApplication.strServiceCheck.equalsIgnoreCase(strServiceDue))
						{
						}else{
							service = true;
							aWarningData.add("Service Due");
							strcheck = "warning";
							MahindraApplication.strServiceCheck=strServiceDue;
						}
			
			} else {
					MahindraApplication.strServiceCheck="0";
				}
				if (iDoorOpen >= 1 && strValue.equalsIgnoreCase("true")) {
					
					if(MahindraApplication.strDoorCheck.equalsIgnoreCase(strDoorOpen1))
					{
					}else
					{
					door = true;

					aWarningData.add("Door(s) Open");
					strcheck = "warning";
					MahindraApplication.strDoorCheck=strDoorOpen1;
					}
					
			}else {
			
				MahindraApplication.strDoorCheck="0";
				}

				if (iLowPress >= 1 && strTpressStatus.equalsIgnoreCase("true")) {
					if(MahindraApplication.strLowTirePress.equalsIgnoreCase(strLowTyrePressure1))
					{
						
					}else
					{
				

					aWarningData.add("Low Tyre Pressure");
					strcheck = "warning";
					
					MahindraApplication.strLowTirePress=strLowTyrePressure1;
					
					}
				}else {
					MahindraApplication.strLowTirePress="0";
				}

				if (iHighPress >= 1 && strTpressStatus.equalsIgnoreCase("true")) {
					

					if(MahindraApplication.strHighTirePress.equalsIgnoreCase(strHighTyrePressure1))
					{
					}else
					{
						

					aWarningData.add("High Tyre Pressure");
					strcheck = "warning";
					MahindraApplication.strHighTirePress=strHighTyrePressure1;
					}

					
				}else {
					MahindraApplication.strHighTirePress="0";
				}

				if (iHighTemp >= 1 && strTireTempStatus.equalsIgnoreCase("true")) {
					if(MahindraApplication.strHighTireTemp.equalsIgnoreCase(strHighTyreFiveBit))
					{
					}else
					{

					

					aWarningData.add("High Tyre Temperature");
					strcheck = "warning";
					MahindraApplication.strHighTireTemp=strHighTyreFiveBit;
				}
				
				}else {
					MahindraApplication.strHighTireTemp="0";
					
				}

			} else {
				// Checked only on speed frames, and only with the speed at or above the limit and
				// the "brakepadstatus" switch on.
				if (iOverSpeedValue >= iPreferenceOverSpeed
						&& strOverSpeedCheck == "Over"
						&& strPreferenceOverSpeedCheck.equalsIgnoreCase("true")) {
					Logger.logMessage("Getting Inside Preference"
							+ strPreferenceOverSpeed
							+ strPreferenceOverSpeedCheck);
						// Starting from 0, the first 30 qualifying frames raise Count to 30, and
						// the 31st adds the warning and resets it. A sustained over-speed is
						// therefore listed once every 31 frames.
						if (iOverSpeedValue >= iPreferenceOverSpeed
								&& Count == 30) {
							Count = 0;
							aWarningData.add("Over Speed");
							strcheck = "warning";
						} else {
							Count++;
						}

					}
				}

			}

		// Built around the fresh list on every call, including calls that found no warnings.
		adapter = new ArrayAdapter<String>(mContext, R.layout.coustomalert,
				R.id.text1, aWarningData);

		String radiosettingvalue = Utils.readPreferences((Activity) mContext,
				"ringtone", null);

		int radioprogress = Integer.parseInt(Utils.readPreferences(
				(Activity) mContext, "progress", "5"));

		if (iWarningSetting == 0) {
			// Reset to empty here, whatever the checks above set it to.
			strcheck = "";

			// On a speed frame this parses the fields kept from the last status frame. In base 2,
			// "0000000000000100" gives 4.
			iDoorOpenValue = Integer.parseInt(strDoorOpen, 2);

			iServiceCheckDue = Integer.parseInt(strServiceDue, 2);
			Logger.logMessage("door + iServiceDue" + iDoorOpenValue
					+ "iServiceDue" + iServiceDue);

	
			// Both fields all zero cancels notification 100 and dismisses the open warning dialog,
			// which then finishes WarningDialog; any failure here is only printed.
			if (iDoorOpenValue <= 0&&iServiceCheckDue<=0) {
				try {
					NotificationManager notificationManager = (NotificationManager) mContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(notificationID);
					if (dalert != null) {
						dalert.dismiss();
					}
			
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Only a door or service warning opens the dialog; tyre and speed warnings alone
				// do not.
				if (service||door) {
					service = false;
					door = false;
	
				// SINGLE_TOP and REORDER_TO_FRONT bring an already running WarningDialog forward
				// instead of stacking a second one.
				Intent in=new Intent(mContext,WarningDialog.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mContext.startActivity(in);

			}
		}
		}

	}

}
