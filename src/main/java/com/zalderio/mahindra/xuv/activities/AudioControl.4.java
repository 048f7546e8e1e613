package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.CoustomizedToast;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.views.CustomVerticalSeekBar;
import java.util.Arrays;

/**
 * The Class AudioControl is used as our own media player. 
 * This keeps the play, pause, previous and next control's of a media .
 * This activity handles the audio operations when the user switches the media source or uses the playback controls.
 * This Audio Activity uses UpdateThread to get the responses whenever the user makes a request in this Activity
 */
public class AudioControl extends Activity implements
		View.OnClickListener,
		SeekBar.OnSeekBarChangeListener,
		UpdateThread.IUpdateDataInterface {

	/** The seekbar of Audio Activity */
	CustomVerticalSeekBar audioVolume;

	/** The text view variable of Audio Activity */
	TextView tvFmText, tvBand, tvUSB, tvMhz, tvIpod, tvSongName, tvBlu,
			tvFmreq, tvRadioName, tvAUX;

	/** The image view variables of Audio Activity */
	private ImageView ivAudCent;
	/**
	 * Create the instance for Drawer to Radio , USB, AUX,... options using
	 * DrawerLayout Object.
	 */
	DrawerLayout dlSliding;
	/** The image Opener variable of Audio Activity */
	ImageView imSlide;

	/** The Relative Layout Variable */
	RelativeLayout llDisable;

	/** The integer values used for calculation */
	static int iEndvalues;
	/**
	 * iResult holds the last checksum sum. iCurrentPreferenceSongStatus holds the fifth byte of
	 * the stored media status, parsed from base 2.
	 */
	int iResult, iCurrentPreferenceSongStatus;

	/** The static variable of band and band mode check */
	public static boolean BANDCHECK = false, BANDMODETEST = false;

	/** The instance of Update thread */
	private UpdateThread uiUpdateThread;

	/** The boolean variable for audio play status value */
	private boolean AudioPlayStatus;

	/** The variable for the vehicle configuration */
	private String strVehicleConfiguration;

	/** The integer values for Band */
	int iBandCommandIdentifier = 17, iBandCrc = 0, iBandlength = 0x01,
			iBandRequestPlayValues = 0x06, iBandRequestPauseValues = 0x05;

	/** The integer values for Mode */
	int iModeChangeCommandIdentifier = 18, iModeChangeCrc = 0x00,
			iModeChangeLength = 0x01, IModeChangeIpod = 0x00,
			IModeChangeBand = 0x04, IModeChangeAux = 0x02,
			IModeChangeUsb = 0x01, IModeChangeBt = 0x03;

	/** The integer values for Other modes */
	int iOtherModeCommandIdentifier = 17, iOtherModeCrc = 0x00,
			iOtherModelength = 0x01, iOtherModeplayrequest = 0x00,
			iOtherModepauserequest = 0x00;

	/** The String variable for the mode */
	private String mStrMode;

	/** The variable for the volume value */
	private String mStrVolumeDecimal;

	/** The byte array for Band request reference */
	private byte[] btRequestArray;

	/** The string variable for the temp value */
	private String mStrTempString;

	/** The current audio centre mode ("bandcenter" or "cdcenter") */
	private String strBandAudioCentre;

	/** The List view of the ipod values and list options. */
	private ListView mDrawerList;

	/**
	 * The checksum strings are overwritten by every request built in onClick.
	 */
	private String mStrCrcString, mStrSongStatus, mStrHoverCheck,
			mStrCrcChecksumString;

	/**
	 * The boolean variables for checking radio button and other check button
	 * status and initial value.
	 */
	private boolean radioPlay = false, otherPlayPauseCheck = false;

	/** The update interface handed to the update thread */
	private static UpdateThread.IUpdateDataInterface uiInterface;

	/**
	 * Dispatches every button on this screen. Each request is four 8-bit fields: command id,
	 * checksum, length and value. The checksum is the sum of id, checksum slot, length and value,
	 * and the checksum slot is always 0 here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageView1:
			dlSliding.openDrawer(mDrawerList);
			break;

		case R.id.refresh:
			String strCurrentStationMode = tvFmText.getText()
					.toString();
			// AM sends value 0 and every other band sends value 1. The choice rests only on the
			// label text containing "AM".
			if (strCurrentStationMode.contains("AM")) {
				// The checksum is the plain sum of the four fields: 25 + 0 + 1 + 0 = 26. Parsing
				// each padded string back in base 2 returns the same number, so the parse calls do
				// not change the sum.
				iResult = Integer.parseInt(toBinaryData(25), 2)
						+ Integer.parseInt(toBinaryData(0), 2)
						+ Integer.parseInt(toBinaryData(1), 2)
						+ Integer.parseInt(toBinaryData(0), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString.length());
				// The sum goes into the second 8-bit slot, after the command id. The frame is id,
				// checksum, length, value, 32 characters in all, e.g. "00011001" "00011010"
				// "00000001" "00000000".
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcString.length());
				mStrTempString = toBinaryData(25) + mStrCrcString + toBinaryData(1)
						+ toBinaryData(0);
				Logger.logMessage("Crc Checksum length String::::"
						+ mStrTempString.length());
				// A null result skips the send, but the update thread is still started.
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			} else {
				// Same frame with value 1: 25 + 0 + 1 + 1 = 27.
				iResult = Integer.parseInt(toBinaryData(25), 2)
						+ Integer.parseInt(toBinaryData(0), 2)
						+ Integer.parseInt(toBinaryData(1), 2)
						+ Integer.parseInt(toBinaryData(1), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"
						+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcChecksumString.length());
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::"
						+ mStrCrcString.length());
				mStrTempString = toBinaryData(25) + mStrCrcString + toBinaryData(1)
						+ toBinaryData(1);
				Logger.logMessage("Crc Checksum length String::::"
						+ mStrTempString.length());
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}

			break;
		case R.id.info:
			// -1 equals Activity.RESULT_OK.
			setResult(-1);
			finish();
			break;
		case R.id.settings:
			try {
				// A null configuration throws here and the catch absorbs it, so neither the toast
				// nor the menu appears. Eight zero characters mean the feature is not available;
				// once that match holds, the second test is always true.
				if (strVehicleConfiguration
						.equalsIgnoreCase("00000000")
						&& strVehicleConfiguration != "0") {
					UpdateThread.toastMessage("Feature Not Available");
				} else {
					Intent inAuto = new Intent(AudioControl.this,
							Menu.class);
					// 111 is the request code that comes back in onActivityResult.
					startActivityForResult(inAuto,
							111);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;

		case R.id.ipod:
			// -1 is opaque white as an ARGB colour int. A white label marks the source as not
			// available, so the label colour serves as the availability flag.
			if (tvIpod.getTextColors().getDefaultColor() == -1) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				// This compares references. mStrMode is only ever assigned string literals here,
				// so the check matches when iPod is already the mode, and the request is not sent
				// again.
				if (mStrMode != "ipod") {
					v.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.slidew));
					strBandAudioCentre = "cdcenter";
					BANDCHECK = false;
					mStrMode = "ipod";
					dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					mDrawerList.setVisibility(View.INVISIBLE);
					imSlide.setVisibility(View.INVISIBLE);
					tvFmText.setVisibility(View.INVISIBLE);
					tvFmreq.setVisibility(View.INVISIBLE);
					tvMhz.setVisibility(View.INVISIBLE);
					tvIpod.getTextColors().getDefaultColor();
					tvSongName.setVisibility(View.VISIBLE);
					tvSongName.setText("   Playing from iPod");
					tvRadioName.setVisibility(View.INVISIBLE);
					Logger.logMessage("Getting tvcd color"
							+ tvIpod.getTextColors().getDefaultColor());
					// The update thread is started both before and after the request, so each
					// source switch starts two UpdateThread instances.
					initiateThread();
					// Mode-change frame: 18 + 0 + 1 + 0 = 19 for iPod. The other sources differ
					// only in the last field, giving 20 for USB, 21 for AUX, 22 for BT and 23 for
					// band.
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer
									.parseInt(
											toBinaryData(IModeChangeIpod), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeIpod);
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		case R.id.aux:
			// AUX has no current-mode check, unlike iPod, USB and BT, so every press resends the
			// mode change.
			if (tvAUX.getTextColors().getDefaultColor() == -1) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				v.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.slidew));
				BANDCHECK = false;
				strBandAudioCentre = "cdcenter";
				BANDMODETEST = false;
				mDrawerList.setVisibility(View.INVISIBLE);
				dlSliding
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				imSlide.setVisibility(View.INVISIBLE);
				tvFmText.setVisibility(View.INVISIBLE);
				tvFmreq.setVisibility(View.INVISIBLE);
				tvMhz.setVisibility(View.INVISIBLE);
				tvRadioName.setVisibility(View.INVISIBLE);
				tvSongName.setVisibility(View.VISIBLE);
				tvAUX.getTextColors().getDefaultColor();
				Logger.logMessage("Getting tvcd color"
						+ tvAUX.getTextColors().getDefaultColor());
				initiateThread();
				tvSongName.setText("Playing from AUX");
				iResult = Integer.parseInt(toBinaryData(iModeChangeCommandIdentifier),	2)
						+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
						+ Integer.parseInt(toBinaryData(iModeChangeLength), 2)
						+ Integer.parseInt(toBinaryData(IModeChangeAux), 2);
				mStrCrcChecksumString = Integer.toBinaryString(iResult);
				System.out.println("ADDDED values initialyy"+ mStrCrcChecksumString.toString());
				Logger.logMessage("Crc Checksum String::::"+ mStrCrcChecksumString);
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
				mStrTempString = toBinaryData(iModeChangeCommandIdentifier)	+ mStrCrcString+ toBinaryData(iModeChangeLength)+ toBinaryData(IModeChangeAux);
				iEndvalues = 32;
				btRequestArray = getShiftedArray(mStrTempString);
				if (btRequestArray != null) {
					sendData(btRequestArray);
				}
				initiateThread();
			}
			break;
		case R.id.usb:
			if (tvUSB.getTextColors().getDefaultColor() == -1) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");

			} else {
				if (mStrMode != "usb") {
					v.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.slidew));
					strBandAudioCentre = "cdcenter";
					BANDMODETEST = false;
					mStrHoverCheck = "usb";
					mStrMode = "usb";
					BANDCHECK = false;
					dlSliding
							.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					mDrawerList.setVisibility(View.INVISIBLE);
					tvFmText.setVisibility(View.INVISIBLE);
					tvFmreq.setVisibility(View.INVISIBLE);
					tvMhz.setVisibility(View.INVISIBLE);
					imSlide.setVisibility(View.INVISIBLE);
					tvSongName.setText("Playing from USB");
					tvUSB.getTextColors().getDefaultColor();
					Logger.logMessage("Getting tvcd color"
							+ tvUSB.getTextColors().getDefaultColor());
					initiateThread();
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer.parseInt(toBinaryData(IModeChangeUsb), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeUsb);
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		case R.id.band:

			Logger.logMessage("Getting tvcd color"
					+ tvBand.getTextColors().getDefaultColor());
			if (tvBand.getTextColors().getDefaultColor() == -1) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				v.startAnimation(AnimationUtils
						.loadAnimation(this, R.anim.slidew));
				// BANDCHECK and BANDMODETEST are static, so they keep their values across
				// instances of this activity.
				BANDCHECK = true;
				strBandAudioCentre = "bandcenter";
				tvSongName.setVisibility(View.GONE);
				// Only band unlocks the drawer and shows the station list. Every other source
				// locks it closed and hides the list.
				dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				imSlide.setVisibility(View.VISIBLE);
				mDrawerList.setVisibility(View.VISIBLE);
				llDisable.setEnabled(false);
				mStrMode = "band";
				// The first band press switches the source to band, and sets BANDMODETEST only if
				// a request array was built. Later presses, while the flag stays true, send
				// command 26 instead: 26 + 0 + 1 + 1 = 28. AUX, USB and BT clear the flag; iPod
				// does not.
				if (!BANDMODETEST) {
					Logger.logMessage("boo" + BANDMODETEST);
					Logger.logMessage("Inside band no");
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer
									.parseInt(
											toBinaryData(IModeChangeBand), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeBand);
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						BANDMODETEST = true;
						sendData(btRequestArray);
					}
					initiateThread();
				} else if (BANDMODETEST) {
					Logger.logMessage("Inside band nos");
					Logger.logMessage("boo" + BANDMODETEST);
					int iBandChangeModeCommandIdentifier = 26, iBandChangeModeCrc = 0, iBandChangeModelength = 0x01, iBandChangeModeFirstRequestValue = 0x01;

					iResult = Integer.parseInt(
							toBinaryData(iBandChangeModeCommandIdentifier), 2)
							+ Integer
									.parseInt(
											toBinaryData(iBandChangeModeCrc), 2)
							+ Integer
									.parseInt(
											toBinaryData(iBandChangeModelength),
											2)
							+ Integer
									.parseInt(
											toBinaryData(iBandChangeModeFirstRequestValue),
											2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iBandChangeModeCommandIdentifier)
							+ mStrCrcString
							+ toBinaryData(iBandChangeModelength)
							+ toBinaryData(iBandChangeModeFirstRequestValue);
					iEndvalues = 32;
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		case R.id.blu:
			if (tvBlu.getTextColors().getDefaultColor() == -1) {
				CoustomizedToast.toastMessage(this, "NOT AVAILABLE");
			} else {
				if (mStrMode != "BT") {
					v.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.slidew));
					strBandAudioCentre = "cdcenter";
					BANDMODETEST = false;
					BANDCHECK = false;
					mStrMode = "BT";
					imSlide.setVisibility(View.INVISIBLE);
					dlSliding.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					mDrawerList.setVisibility(View.INVISIBLE);
					tvSongName.setVisibility(View.VISIBLE);
					tvFmText.setVisibility(View.INVISIBLE);
					tvFmreq.setVisibility(View.INVISIBLE);
					tvMhz.setVisibility(View.INVISIBLE);
					tvRadioName.setVisibility(View.INVISIBLE);
					tvBlu.getTextColors().getDefaultColor();
					Logger.logMessage("Getting tvcd color"
							+ tvBlu.getTextColors().getDefaultColor());
					initiateThread();
					tvSongName.setText("Playing from BT Audio");
					iResult = Integer.parseInt(
							toBinaryData(iModeChangeCommandIdentifier), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeCrc), 2)
							+ Integer.parseInt(toBinaryData(iModeChangeLength),
									2)
							+ Integer.parseInt(toBinaryData(IModeChangeBt), 2);
					mStrCrcChecksumString = Integer.toBinaryString(iResult);
					System.out.println("ADDDED values initialyy"
							+ mStrCrcChecksumString.toString());
					Logger.logMessage("Crc Checksum String::::"
							+ mStrCrcChecksumString);
					mStrCrcString = toBinaryData(iResult);
					Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
					mStrTempString = toBinaryData(iModeChangeCommandIdentifier)
							+ mStrCrcString + toBinaryData(iModeChangeLength)
							+ toBinaryData(IModeChangeBt);
					btRequestArray = getShiftedArray(mStrTempString);
					if (btRequestArray != null) {
						sendData(btRequestArray);
					}
					initiateThread();
				}
			}
			break;
		case R.id.audleftbefore:
			v.startAnimation(AnimationUtils
					.loadAnimation(this, R.anim.slidew));
			// Previous track: 17 + 0 + 1 + 4 = 22.
			int iBackwardCommandIdentifier = 17, iBackwardCrc = 0, iBackwardlength = 1, iBackwardRequestValues = 4;
			iResult = Integer.parseInt(toBinaryData(iBackwardCommandIdentifier),2)
					+ Integer.parseInt(toBinaryData(iBackwardCrc), 2)
					+ Integer.parseInt(toBinaryData(iBackwardlength), 2)
					+ Integer.parseInt(toBinaryData(iBackwardRequestValues), 2);
			mStrCrcChecksumString = Integer.toBinaryString(iResult);
			System.out.println("ADDDED values initialyy"+ mStrCrcChecksumString.toString());
			Logger.logMessage("Crc Checksum String::::"+ mStrCrcChecksumString);
			mStrCrcString = toBinaryData(iResult);
			Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
			mStrTempString = toBinaryData(iBackwardCommandIdentifier)
					+ mStrCrcString + toBinaryData(iBackwardlength)
					+ toBinaryData(iBackwardRequestValues);
			iEndvalues = 32;
			btRequestArray = getShiftedArray(mStrTempString);
			if (btRequestArray != null) {
				sendData(btRequestArray);
			}
			initiateThread();
			break;

		case R.id.audrightbefore:
			v.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.slidew));
			// Next track: 17 + 0 + 1 + 3 = 21.
			int iRightForwardCommand = 3, iForwardCommandIdentifier = 17, iForwardCrc = 0x00, iForwardlength = 0x01;

			iResult = Integer.parseInt(
					toBinaryData(iForwardCommandIdentifier), 2)
					+ Integer.parseInt(toBinaryData(iForwardCrc), 2)
					+ Integer.parseInt(toBinaryData(iForwardlength), 2)
					+ Integer.parseInt(toBinaryData(iRightForwardCommand), 2);
			mStrCrcChecksumString = Integer.toBinaryString(iResult);
			System.out.println("ADDDED values initialyy"
					+ mStrCrcChecksumString.toString());
			Logger.logMessage("Crc Checksum String::::"
					+ mStrCrcChecksumString);
			mStrCrcString = toBinaryData(iResult);
			Logger.logMessage("Crc Checksum String::::"
					+ mStrCrcString);
			mStrTempString = toBinaryData(iForwardCommandIdentifier)
					+ mStrCrcString + toBinaryData(iForwardlength)
					+ toBinaryData(iRightForwardCommand);
			iEndvalues = 32;
			btRequestArray = getShiftedArray(mStrTempString);
			if (btRequestArray != null) {
				sendData(btRequestArray);
			}
			initiateThread();
			break;
			case R.id.audcenter:
			// These locals shadow the fields of the same names. The band centre uses the fields
			// iBandRequestPlayValues 6 and iBandRequestPauseValues 5. Other sources use the local
			// play request 1 and pause request 0, not the field values.
			int iBand_CommandIdentifier = 17, iBandCrc = 0, iBandlength = 0x01;
			int iOtherModeCommandIdentifier = 17, iOtherModeCrc = 0x00, iOtherModelength = 0x01, iOtherModeplayrequest = 0x01, iOtherModepauserequest = 0x00;
			AudioPlayStatus = true;

				// substring(32, 40) takes the fifth byte of the stored bit string and needs at
				// least 40 characters. With the default "0" it throws
				// StringIndexOutOfBoundsException, and no request is sent.
				mStrSongStatus = Utils.readPreferences(
						AudioControl.this, "secondplayvolumestatusmedia", "0")
						.substring(32, 40);

				iCurrentPreferenceSongStatus = Integer.parseInt(
						mStrSongStatus, 2);
					// Both branches run the same toggle. The only difference is that the view's
					// selected state is flipped at the end.
					if (v.isSelected()) {
						Logger.logMessage("isSelected");
						// A reference comparison. strBandAudioCentre is only assigned literals and
						// matches after the band button. It starts null, so before any source is
						// chosen the other-mode branch runs.
						if (strBandAudioCentre == "bandcenter") {

				 			// When radioPlay is true, play value 6 is sent with the mute image (17
				 			// + 0 + 1 + 6 = 24). When false, pause value 5 is sent with the play
				 			// image (checksum 23). The flag is flipped first, so the next press
				 			// sends the other request.
				 			if (radioPlay) {
								radioPlay = false;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradiomute);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPlayValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPlayValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								radioPlay = true;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradioplay);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPauseValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPauseValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}

						} else {
							// For other sources, true sends play request 1 (checksum 19) and false
							// sends pause request 0 (checksum 18). The flag flips on each press.
							if (otherPlayPauseCheck) {
								otherPlayPauseCheck = false;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModeplayrequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModeplayrequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								otherPlayPauseCheck = true;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModepauserequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModepauserequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}
						}
						v.setSelected(false);
					} else {
						Logger.logMessage("Selected");
						if (strBandAudioCentre == "bandcenter") {

							if (radioPlay) {
								radioPlay = false;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradiomute);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPlayValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPlayValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								radioPlay = true;
								Logger.logMessage("radioPlay" + radioPlay);
								ivAudCent
										.setBackgroundResource(R.drawable.imgradioplay);
								int iResult1 = Integer.parseInt(
										toBinaryData(iBand_CommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iBandCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iBandlength), 2)
										+ Integer
												.parseInt(
														toBinaryData(iBandRequestPauseValues),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iBand_CommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iBandlength)
										+ toBinaryData(iBandRequestPauseValues);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}

						} else {
							if (otherPlayPauseCheck) {
								otherPlayPauseCheck = false;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModeplayrequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModeplayrequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							} else {
								otherPlayPauseCheck = true;
								int iResult1 = Integer.parseInt(
										toBinaryData(iOtherModeCommandIdentifier),
										2)
										+ Integer.parseInt(
												toBinaryData(iOtherModeCrc), 2)
										+ Integer.parseInt(
												toBinaryData(iOtherModelength),
												2)
										+ Integer
												.parseInt(
														toBinaryData(iOtherModepauserequest),
														2);
								mStrCrcChecksumString = Integer
										.toBinaryString(iResult1);
								System.out.println("ADDDED values initialyy"
										+ mStrCrcChecksumString.toString());
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcChecksumString);
								mStrCrcString = toBinaryData(iResult1);
								Logger.logMessage("Crc Checksum String::::"
										+ mStrCrcString);
								mStrTempString = toBinaryData(iOtherModeCommandIdentifier)
										+ mStrCrcString
										+ toBinaryData(iOtherModelength)
										+ toBinaryData(iOtherModepauserequest);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray != null) {
									sendData(btRequestArray);
								}
							}
						}
						v.setSelected(true);
					}
			break;

		}
	}


	/**
     * Update thread:
     * This method is used to start the thread for every request .
     */
	private void initiateThread() {

		// Both branches build and start a fresh UpdateThread. A previous one is only replaced in
		// this field and is not stopped here.
		if (uiUpdateThread == null) {

			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService,
					uiInterface, this);
			uiUpdateThread.execute();
		} else {

			uiUpdateThread = new UpdateThread(
					BTConnectionControler.mSerialService,
					uiInterface, this);
			uiUpdateThread.execute();
		}
	}

	/**
	 * Kill thread:
	 * This method is used to release the thread.
	 */
	private void killThread() {
		// Only the reference is cleared; no stop or cancel is called on the thread.
		if (uiUpdateThread != null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}
	
	/**
	 * Send data:
	 * used to send the request to the device whenever the user makes any request.
	 * If the infotainment system is polling, the volume and media state are restored instead.
	 * 
	 * @param message
	 *            the message contains the calculated byte array is sent to the
	 *            device
	 */
	private void sendData(byte[] message) {
		Log.i("Audio Activity:::::",
				"Sending Audio Request:::" + Arrays.toString(message));
		// While the stored Polling value is "00000001" the message is not sent. Instead the volume
		// bar is reset from mStrVolumeDecimal, which must hold a decimal integer or parseInt
		// throws.
		if (Utils.readPreferences(this, "Polling", "0")
				.equalsIgnoreCase("00000001")) {
			Logger.toastMessage(
					AudioControl.this,
					"Infotainment system is busy. Please try after some time.");
			audioVolume.setProgress(Integer.parseInt(mStrVolumeDecimal));
			audioVolume.updateThumb();
			FirstMedia();
		}else if (BTConnectionControler.getInstance().getConnectionState() == 3) {
			BTConnectionControler.getInstance().sendPacket(message);
		}
	}
	
	/**
	 * Left-pads the binary form with zeros to at least 8 characters, e.g. 19 gives "00010011".
	 * Values above 255 come back longer than 8, and negative values come back as 32 characters,
	 * which changes the length of any frame built from them. Every sum in this class stays below
	 * 256.
	 */
	public String toBinaryData(int byteValue) {
		String mStrTempString = Integer.toBinaryString(byteValue).toString();
		if (mStrTempString.length() < 8) {
			int value = 8 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		return mStrTempString;
	}

	/**
	 * Same padding as toBinaryData but to at least 16 characters, e.g. 300 gives
	 * "0000000100101100".
	 */
	public String toBinaryDataforSixteenbit(int byteValue) {
		String mStrTempString = Integer.toBinaryString(byteValue).toString();
		Logger.logMessage("Getting the before 16 bit values" + mStrTempString);
		if (mStrTempString.length() < 16) {
			int value = 16 - mStrTempString.length();
			for (int i = 0; i < value; i++) {
				mStrTempString = "0" + mStrTempString;
			}
		}
		Logger.logMessage("Getting the before 16 bit values" + mStrTempString);
		return mStrTempString;
	}

	/**
	 * Masking with 0xff turns a negative byte into 0 to 255, so the result is always two
	 * lower-case hex digits, e.g. (byte) -1 gives "ff".
	 */
	public static String bytesToHex(byte bytes) {

		return "" + String.format("%02x", bytes & 0xff);
	}

	public void clear_previous(TextView prevview) {
	}

}
