/*
 * Shows the auto wiper, auto lamp and park lamp states read over Bluetooth, and handles every
 * frame that arrives while it is on screen. onCreate fills the views from the cached "lamp"
 * preference, then one second later builds a request with toBinaryData and getShiftedArray and
 * passes it to sendData. Incoming frames reach getData, which decodes them to bits with
 * decodeResponse and routes them by length and first 8-bit group: some update views, most are
 * cached in preferences, and a few finish the screen or drop the link. Frames carry one 4-bit
 * value per byte, with the second 8-bit group as a checksum.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.DecimalConverter;
import com.zalderio.mahindra.xuv.utils.IVIConstants;
import com.zalderio.mahindra.xuv.utils.Logger;
import com.zalderio.mahindra.xuv.utils.UpdateThread;
import com.zalderio.mahindra.xuv.utils.UpdateThread.IUpdateDataInterface;
import com.zalderio.mahindra.xuv.utils.Utils;
import com.zalderio.mahindra.xuv.utils.Warningalert;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements IUpdateDataInterface so that the UpdateThread built in initiateThread can deliver raw
 * frames to getData; several exits hand RESULT_OK back to the caller.
 */
public class AutoWiperLampStatus extends Activity implements OnClickListener,IUpdateDataInterface{

	private TextView mTvAutoLampStatusTxt;
	private TextView mTvAutoWiperStatusTxt;
	private TextView mTvParkLampStatusTxt;
private Button btMenu;


	private static final int resultcode = 2;
	private String mStrAutowiperData;
	private String mStrAutolampData;
	private String mStrParkLampData;
	private String mStrOutTempData;

	/**
	 * Pieces of the 32-bit outside temperature field: the first part is bits 1 to 15 and the third
	 * part the last 8 bits; bits 16 to 23 are not read.
	 */
	private String mStrOutTempFirstPart;
	private String mStrOutTempThirdPart;

	private String mStrFinaloutTempData;


	/**
	 * Fuel economy is a 24-bit field at bits 32 to 55 of a fuel frame, split into a whole part and
	 * the last 8 bits as the fraction.
	 */
	private String mStrAverageFuelEconomyData;
	private String mStrAverageFuelEconomyDataFirstPart;

	private String mStrAverageFuelEconomyDataThirdPart;



	private String mStrFinalaverageFuelEconomyData;

	
	private static final int INTERVAL = 1000;

	private String strVibrateMode;
	private String strRingtoneUri;

	private Handler connectionHandler;
	private UpdateThread uiUpdateThread;
	/**
	 * Static so disconnectDeviceFromIVI1 can reach it; holds the most recently created or resumed
	 * instance and stays null until the first onCreate.
	 */
	private static IUpdateDataInterface uiInterface;
	static ArrayList<String> aWarningData;
	static ArrayAdapter<String> adapter;
	static Dialog dalert;



	public static Ringtone rCurrentRingtone;
	Vibrator vMode;
	Warningalert warningAlert = new Warningalert();
	

	private Button mBTHome;

	private Button mBtInformation;



	/**
	 * Request frames as sent: one 4-bit value per byte, as produced by getShiftedArray.
	 */
	private byte[] btRequestArray;
	private byte[] byRequestArray;


	/**
	 * Scratch fields shared by request building, decodeResponse(byte[], int, int) and
	 * checkResponse; all of these run on the main thread (the delayed handler, click listeners and
	 * getData's runOnUiThread block), so their uses never overlap.
	 */
	private String mStrTempString;
	private String mStrCrcString;
	Runnable rRequestSending;
	private String mStrSongStatus;
	private String mStrIpodData;
	private String mStrUsbData;
	private String mStrAuxData;
	private String mStrbtAudioData;
	private String mStrTunerData;
	private String mStrCdData;
	private String strAgainCheck;
	private String strVehicleConfiguration;

	/**
	 * Shared across instances; getData uses it to decide whether a connection frame marks the link
	 * as up or tears it down, and ButtonListener sets it before sending a disconnect request.
	 */
	public static boolean CONNECTED=false;
	/**
	 * Static so bluetoothButtonRefresh can reach the button; each onCreate overwrites them with
	 * its own views.
	 */
	public static Button mBTConnectBluetooth,mSettings;
	// Refreshes the Bluetooth button from the current connection state
	private static Runnable bluetoothButtonRefresh = new Runnable() {
		@Override
		public void run() {
			if(BTConnectionControler.getInstance().getConnectionState()==3){
				Logger.logMessage("Inside connected");
				mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
				mBTConnectBluetooth.setTag("Connected");
			}else{
				Logger.logMessage("Inside disconnected");
				mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
				CONNECTED=false;
			}
		}
	};
	/**
	 * One handler for bluetoothButtonRefresh; schedulePeriodicMethod and stopPeriodicMethod add
	 * and remove posts on it.
	 */
	private static Handler handler = new Handler();
	


	/**
	 * Expected response sizes. Most are bit counts compared with the decoded string, which holds 4
	 * bits per received byte (112 bits means 28 bytes); iFuelWarningResponseLength,
	 * iRadioBandFreqByteLength and iStartupResponseLength are compared with the raw byte count
	 * instead.
	 */
	int iWarningResponsevaluelength=128;
	int iFuelWarningResponseLength=20;
	int iAutoWiperResponseLength=112;
	int iStartupResponseLength=18;
	int iClimateInfoResponseLength=192;
	int iConnectionLength = 1;
	int iRadioBandFreqByteLength=24;
	int iRadioBandFreqBinaryLength=136;
	int iConnectionDisconnectionResponseValue=32;
	int iAudioResourceBinaryResponse=120;
	int iWarningResponseLength=512;
	int iTiretronicsLength=424;
	int iCommonResourcebinaryResponseLength=120;
	int iOverSpeedResponseLength=80;

	int iHandlerDelay=1000;
	/**
	 * Fields of the wiper/lamp request: command 3, a checksum term of 0, payload length 1 and
	 * payload 11.
	 */
	int iAutoWiperRequestValue=0x0B;
	int iAutoWiperRequestLength = 1;
	int iAutoWiperCrc = 0;
	int iAutoWiperCommandIdentifier = 0x03;
	
	int iStationList=504;

	/**
	 * The connect/disconnect request uses command 0 with a one-byte payload:
	 * iConnectionRequestValue to connect, iDisConnectionRequestValue to disconnect.
	 */
	int iConnectionRequestCommandIdentifier = 0x00;

	int iConnectionRequestValue = 0x00;
	int iDisConnectionRequestValue = 0x01;


	int iResult;

	int iVibrateSeconds = 700;

	int iHideAlert = 3000;
	int iResponseValue = 0x20;
	private int Count=0;
	int iEndValues;
	int iprog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lamp_wiper_status);
		// mSettings and btMenu are the same settings view, and mBtInformation and mBTHome the same
		// info view, so each of those buttons ends up with this activity as its listener.
		mBtInformation=(Button)findViewById(R.id.info);
		mBtInformation.setOnClickListener(this);
		mSettings = (Button)findViewById(R.id.settings);
		mSettings.setOnClickListener(this);
		btMenu = (Button)findViewById(R.id.settings);
    	// Alpha 200 of 255 keeps the settings button slightly see-through.
    	btMenu.getBackground().setAlpha(200);
    	
    	getIntent();
		aWarningData = new ArrayList<String>();
		vMode = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		mTvAutoLampStatusTxt=(TextView) findViewById(R.id.autolamp_status);
		mTvAutoWiperStatusTxt=(TextView) findViewById(R.id.autowiper_status);
		mTvParkLampStatusTxt=(TextView) findViewById(R.id.parklamp_status);
		mBTConnectBluetooth=(Button) findViewById(R.id.bluetooth_settings);
	    
		connectionHandler=new Handler();
		mBTConnectBluetooth=(Button) findViewById(R.id.bluetooth_settings);
		mBTConnectBluetooth.setOnClickListener(new ButtonListener());
		// Defaults to "0" when never saved; onClick checks it before opening the menu.
		strVehicleConfiguration = Utils.readPreferences(AutoWiperLampStatus.this, "vehicleconfiguration", "0");

		
		// The adapter wraps the static aWarningData list, so changes to that list change what the
		// adapter shows.
		adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.coustomalert,R.id.text1,  aWarningData);				
		// uiInterface must be set before initiateThread, because the thread is handed the static
		// value rather than this.
		uiInterface=this;
		initiateThread();

		mBTHome = (Button)findViewById(R.id.info);
		mBTHome.setOnClickListener(this);


		// The cached string has the layout of a 112-bit wiper/lamp response, and this class writes
		// it only from such a response in getData; a shorter saved value would make these
		// substrings throw, and onCreate has no catch.
		String strLamp = Utils.readPreferences(AutoWiperLampStatus.this, "lamp", null);
		
		if( null != strLamp ){
			// Each status is one 8-bit group: wiper at bits 32-39, auto lamp at 48-55, park lamp
			// at 64-71, each passed through DecimalConverter.binaryToDecimal and kept as text.
			mStrAutowiperData = ""+DecimalConverter.binaryToDecimal(strLamp.substring(32,40));
			Logger.logMessage("Autowiper"+mStrAutowiperData);
			mStrAutolampData = ""+DecimalConverter.binaryToDecimal(strLamp.substring(48,56));
			Logger.logMessage("Autolamp"+mStrAutolampData);
			mStrParkLampData = ""+DecimalConverter.binaryToDecimal(strLamp.substring(64,72));
			Logger.logMessage("parklamp"+mStrParkLampData);
			// Outside temperature is the 32-bit group at bits 80-111; the whole part skips its
			// first bit and takes the next 15, the fraction is the last 8 bits, joined by a dot,
			// so pieces converting to 25 and 5 give "25.5". Only the raw 32 bits are saved under
			// "outtemp".
			mStrOutTempData = ""+strLamp.substring(80,112);
			mStrOutTempFirstPart= mStrOutTempData.substring(1, 16);
			mStrOutTempFirstPart.substring(0, 1);
			mStrOutTempThirdPart = mStrOutTempData.substring(24, 32);
			mStrFinaloutTempData = DecimalConverter.binaryToDecimal(mStrOutTempFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrOutTempThirdPart);
			Utils.savePreferences(AutoWiperLampStatus.this, "outtemp", mStrOutTempData);

			if(null != mStrAutolampData ){
				// A view shows status_on only when the converted value equals the
				// oneAutoWiperStatus string resource; any other value shows status_off.
				if(mStrAutolampData.equalsIgnoreCase(getResources().getString(R.string.oneAutoWiperStatus))){					
					mTvAutoLampStatusTxt.setText(getResources().getString(R.string.status_on));
				}
				else
					mTvAutoLampStatusTxt.setText(getResources().getString(R.string.status_off));
			}

			if(mStrAutowiperData!=null){
				if(mStrAutowiperData.equalsIgnoreCase(getResources().getString(R.string.oneAutoWiperStatus))){					
					mTvAutoWiperStatusTxt.setText(getResources().getString(R.string.status_on));
				}else
					mTvAutoWiperStatusTxt.setText(getResources().getString(R.string.status_off));


			}

			if(null != mStrParkLampData ){
				if(mStrParkLampData.equalsIgnoreCase(getResources().getString(R.string.oneAutoWiperStatus))){
					mTvParkLampStatusTxt.setText(getResources().getString(R.string.status_on));
				}else
					mTvParkLampStatusTxt.setText(getResources().getString(R.string.status_off));

			}
		}else{
			// With nothing cached, all three views show placeholders until a 112-bit response
			// arrives.
			mTvAutoLampStatusTxt.setText("--");
			mTvParkLampStatusTxt.setText("--");
			mTvAutoWiperStatusTxt.setText("--");

		}

		// Request the auto wiper / lamp status after a short delay
		new Handler().postDelayed(new Runnable(){
			public void run() {
				// The checksum byte is the sum of the other bytes, 3 + 0 + 1 + 11 = 15, so
				// mStrCrcString is "00001111" and the string is 00000011 00001111 00000001
				// 00001011, which getShiftedArray turns into the eight bytes 0,3,0,15,0,1,0,11.
				iResult =  Integer.parseInt(toBinaryData(iAutoWiperCommandIdentifier),2) + Integer.parseInt(toBinaryData(iAutoWiperCrc)) + Integer.parseInt(toBinaryData(iAutoWiperRequestLength),2)+ Integer.parseInt(toBinaryData(iAutoWiperRequestValue),2);
				mStrCrcString = toBinaryData(iResult);
				Logger.logMessage("Crc Checksum String::::"+mStrCrcString);
				mStrTempString = toBinaryData(iAutoWiperCommandIdentifier) + mStrCrcString + toBinaryData(iAutoWiperRequestLength) + toBinaryData(iAutoWiperRequestValue);		
				byRequestArray = getShiftedArray(mStrTempString);
				// Records the expected reply size, the same 112 bits that getData matches.
				iEndValues=iAutoWiperResponseLength;				
				if(byRequestArray!=null)					
					sendData(byRequestArray);	
				// A new UpdateThread is built after the request goes out.
				initiateThread();
			}


		},iHandlerDelay);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the static uiInterface back at this instance, since another onCreate may have
		// replaced it while this one was paused.
		uiInterface=this;
		initiateThread();
		
		// An "Accessmode" of "1", saved by getData when an accessory-mode frame arrives, closes
		// this screen at once with RESULT_OK.
		if (Utils.readPreferences(AutoWiperLampStatus.this, "Accessmode", "0").equalsIgnoreCase("1")) {
			Logger.toastMessage(AutoWiperLampStatus.this, "Accessory mode");
			setResult(RESULT_OK);
			finish();
		}
		btMenu.getBackground().setAlpha(200);
		

		// Only the connected icon is set here; the disconnected icon is left to
		// bluetoothButtonRefresh and getData.
		if(BTConnectionControler.getInstance().getConnectionState()==3){
			mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
			mBTConnectBluetooth.setTag("Connected");
		
	}
		initiateThread();
	}

	// Packs every 4-bit group of the binary string into one byte
	private byte[] getShiftedArray(String strTempString) {

		byte[] byArrayString = null;
		String[] strSplittedString = null;

		// The input length must be a multiple of 4, else the last substring throws; an empty
		// string yields null, which callers check before sending.
		if(strTempString.length()>0){
			strSplittedString = new String[strTempString.length()/4];
			int iTemp=0;
			for(int i=0;i<strTempString.length();i=i+4){
				// Each 4-bit group parses to 0-15; bytesToHex gives two hex digits such as "0b",
				// the leading zero is cut to "b", and Byte.parseByte with radix 16 turns that back
				// into 11, so "1011" ends up as the byte 11.
				strSplittedString[iTemp] = bytesToHex(Byte.parseByte(strTempString.substring(i,i+4), 2));
				if(strSplittedString[iTemp].startsWith("0")){
					strSplittedString[iTemp]=strSplittedString[iTemp].substring(1,2);				
				}
				Logger.logMessage("Segment::::"+strSplittedString[iTemp]);
				iTemp++;
			}

			byArrayString = new byte[strSplittedString.length];
			int iTemp1 = 0;

			for(int j=0;j<strSplittedString.length;j++){				
				byArrayString[iTemp1] = Byte.parseByte(""+strSplittedString[j],16);
				Logger.logMessage("Combined Array::::::::::::"+byArrayString[iTemp1]);
				iTemp1++;
			}
		}
		return byArrayString;


	}

	/**
	 * Returns x in binary, left-padded with zeros to at least 8 digits: 11 gives "00001011".
	 * Values above 255 keep all their digits (300 gives 9), and negative values give 32 digits.
	 */
	public String toBinaryData(int x) {

		String strTempString = Integer.toBinaryString(x);

		if (strTempString.length() < 8) {
			int iDiff = 8 - strTempString.length();
			for (int i = 0; i < iDiff; i++) {
				strTempString = "0" + strTempString;
			}
		}
		return strTempString;
	}

	/**
	 * Sends only when the "Polling" preference isn't "00000001" and the connection state is 3;
	 * with polling set the user gets a busy toast, and in any other state the frame is dropped
	 * without notice.
	 */
	private void sendData(byte[] byValues) {
		Log.i("Home Activity:::::", "Sending Request:::" + Arrays.toString(byValues));

		if(Utils.readPreferences(AutoWiperLampStatus.this, "Polling", "0").equalsIgnoreCase("00000001")){
			Logger.toastMessage(AutoWiperLampStatus.this, "Infotainment system is busy. Please try after some time.");
		}else if (BTConnectionControler.getInstance().getConnectionState()==3){
			BTConnectionControler.getInstance().sendPacket(byValues);
		}		

	}


	/**
	 * Both branches end the same way: a fresh UpdateThread bound to the current serial service,
	 * the static uiInterface and this activity, replacing the previous reference.
	 */
	private void initiateThread() {
		if (uiUpdateThread == null) {
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,uiInterface,this);

		} else {
			uiUpdateThread = null;
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService,uiInterface,this);

		}
	}
	@SuppressWarnings("static-access")
	private void killThread() {
		if (uiUpdateThread!= null) {
			uiUpdateThread = null;
			Logger.logMessage("Thread Killed::::");
		}
	}
	@Override
	public void onClick(View v) {

		// info returns RESULT_OK to the caller. settings opens Menu for a result unless the saved
		// configuration is "00000000", which shows a toast instead; an OK result from Menu then
		// closes this screen too, through onActivityResult.
		switch(v.getId())
		{

		case R.id.info:
			setResult(RESULT_OK);
			finish();
			
			break;
		case R.id.settings:
			
			if(strVehicleConfiguration.equalsIgnoreCase("00000000")&& strVehicleConfiguration!="0"){
				UpdateThread.toastMessage("Feature Not Available");	
				
			}else
				
			{
				Intent inAuto = new Intent(AutoWiperLampStatus.this, Menu.class);
				startActivityForResult(inAuto,IVIConstants.REQUEST_CODE);
			}
			break;
		default:
			break;
			}
	}

	@Override
	public void getData(final byte[] message) {
		
		AutoWiperLampStatus.this.runOnUiThread(new Runnable(){
			

			@Override
			public void run() {

				// Any exception, such as a substring past the end of a short frame or a
				// non-numeric "DTE" preference, is printed and ends handling of that message, so
				// the checks further down are skipped for it.
				try{

					String responseValue;
					String[] responseCheck;

					if (message.length > 0) {
					// Each non-empty message schedules one more button refresh a second later.
					schedulePeriodicMethod();
						responseValue=decodeResponse(message);
					
						// Splits the bits into 8-bit groups for checkResponse. An odd byte count
						// leaves a 4-bit tail that makes this split throw (decodeResponse splits
						// the same way first), so such a frame is dropped by the catch.
						responseCheck=new String[responseValue.length()/8];
						int j = 0;

						for (int i = 0; i < responseValue.length(); i = i + 8) {
							responseCheck[j] = responseValue.substring(i, i + 8);	
							j++;
						}
						// The rules below are independent ifs, not else-ifs: every frame is tested
						// against each one, matching on decoded bit length, raw byte count and the
						// first 8-bit group compared with string resources.
						if (responseValue.length() == iTiretronicsLength) {
							Utils.savePreferences(AutoWiperLampStatus.this, "tiretronics", responseValue);
							
						
						}					
						// A 112-bit frame refreshes the three views with the same layout and
						// on/off rule as the cached string in onCreate, and is cached under "lamp"
						// for the next onCreate.
						if(responseValue.length()==iAutoWiperResponseLength){
							mStrAutowiperData = ""+DecimalConverter.binaryToDecimal(responseValue.substring(32,40));
							mStrAutolampData = ""+DecimalConverter.binaryToDecimal(responseValue.substring(48,56));
							mStrParkLampData = ""+DecimalConverter.binaryToDecimal(responseValue.substring(64,72));
							mStrOutTempData = ""+responseValue.substring(80,112);
							mStrOutTempFirstPart= mStrOutTempData.substring(1, 16);
							mStrOutTempData.substring(0, 1);
							mStrOutTempThirdPart = mStrOutTempData.substring(24, 32);
							mStrFinaloutTempData = DecimalConverter.binaryToDecimal(mStrOutTempFirstPart) + "." + DecimalConverter.binaryToDecimal(mStrOutTempThirdPart);
							Utils.savePreferences(AutoWiperLampStatus.this, "outtemp", mStrOutTempData);

							if(null != mStrAutolampData ){
								if(mStrAutolampData.equalsIgnoreCase(getResources().getString(R.string.oneAutoWiperStatus))){					
									mTvAutoLampStatusTxt.setText(getResources().getString(R.string.status_on));
								}
								else
									mTvAutoLampStatusTxt.setText(getResources().getString(R.string.status_off));
							}

							if(mStrAutowiperData!=null){
								if(mStrAutowiperData.equalsIgnoreCase(getResources().getString(R.string.oneAutoWiperStatus))){					
									mTvAutoWiperStatusTxt.setText(getResources().getString(R.string.status_on));
								}else
									mTvAutoWiperStatusTxt.setText(getResources().getString(R.string.status_off));
							}

							if(null != mStrParkLampData ){
								if(mStrParkLampData.equalsIgnoreCase(getResources().getString(R.string.oneAutoWiperStatus))){
									mTvParkLampStatusTxt.setText(getResources().getString(R.string.status_on));
								}else
									mTvParkLampStatusTxt.setText(getResources().getString(R.string.status_off));
							}			

							Utils.savePreferences(AutoWiperLampStatus.this, "lamp", responseValue);

					
						}
						// 192-bit frames are cached as "climate".
						if(!responseValue.equals("0") && responseValue.length()==iClimateInfoResponseLength){
	                	 Utils.savePreferences(AutoWiperLampStatus.this, "climate", responseValue);
	                  }
					
						
						// An 80-bit frame led by the six resource goes to Warningalert; the
						// 512-bit check further down does the same for the thirteen resource.
						if (responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.six)) && responseValue.length()==iOverSpeedResponseLength) {
							Logger.logMessage("Exact 80 bit Over Speed vlaues"+responseValue);
							
							warningAlert.warningalert(responseValue,AutoWiperLampStatus.this);
							
						}
					
						if(responseValue.length()==iClimateInfoResponseLength){
							Utils.savePreferences(AutoWiperLampStatus.this, "climate", responseValue);
						}
						// Either condition alone caches the frame as "fmfreq": 24 raw bytes (96
						// bits) or 136 decoded bits.
						if(message.length==iRadioBandFreqByteLength || responseValue.length()==iRadioBandFreqBinaryLength){
							Utils.savePreferences(AutoWiperLampStatus.this, "fmfreq", responseValue);
						}
						// A 20-byte (80-bit) frame led by the ten resource is parsed here and
						// again further down; the later block writes the same preference keys
						// after this one, so its values are the ones kept.
						if(message.length==iFuelWarningResponseLength && responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.ten))) {
							
							mStrAverageFuelEconomyData =""+responseValue.substring(32,56);
							mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(1, 16);
							
							mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
							
							// This pass takes bits 1-15 of the 24-bit field as the whole part and
							// bits 16-23 as the fraction, both through
							// DecimalConverter.binaryToDecimal1; the distance value is the 16 bits
							// at 64-79.
							mStrFinalaverageFuelEconomyData = DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataFirstPart) + "." + DecimalConverter.binaryToDecimal1(mStrAverageFuelEconomyDataThirdPart);
							Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
							Logger.logMessage("Getting Average" + mStrFinalaverageFuelEconomyData);
							int iDecimalVAlueDTE = DecimalConverter.binaryToDecimal1(responseValue.substring(64, 80));
							Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
							String strDTEWarnings=Utils.readPreferences(AutoWiperLampStatus.this, "DTE", "0");
							int iDTEWarnings=Integer.parseInt(strDTEWarnings);
							Utils.savePreferences(AutoWiperLampStatus.this, "iDecimalDTE", ""+iDecimalVAlueDTE);
							Utils.savePreferences(AutoWiperLampStatus.this, "mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);

							Utils.savePreferences(AutoWiperLampStatus.this, "fuel", responseValue);
						}
						// A 32-bit frame led by the seven resource gives the mode in its last
						// group: the two resource closes this screen, disables the home screen's
						// vehicle info button and dims it to alpha 128, and saves "Accessmode" as
						// "1" for onResume.
						if( responseValue.length() == 32 && responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.seven)) && responseValue.substring(24,32).equalsIgnoreCase(getResources().getString(R.string.two))){
							setResult(RESULT_OK);
							finish();
							HomeActivity.mVehicleInfo.setEnabled(false);
							HomeActivity.mVehicleInfo.getBackground().setAlpha(128); 
							HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
							Logger.toastMessage(AutoWiperLampStatus.this, "Accessory mode");
							Utils.savePreferences(AutoWiperLampStatus.this, "Accessmode", "1");

						 }
						// The one resource in the same place re-enables that button at alpha 220
						// and saves "Accessmode" as "0".
						if( responseValue.length() == 32 && responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.seven)) && responseValue.substring(24,32).equalsIgnoreCase(getResources().getString(R.string.one))){
						HomeActivity.mVehicleInfo.setEnabled(true);
							Utils.savePreferences(AutoWiperLampStatus.this, "Accessmode", "0");

							HomeActivity.mVehicleInfo.getBackground().setAlpha(220); 
							HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));

						 }
					
						if(responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.thirteen)) && responseValue.length()==iWarningResponseLength){
							warningAlert.warningalert(responseValue,AutoWiperLampStatus.this);
						}
						// An 18-byte message is decoded again to the same value, so responseValue
						// is unchanged, and cached as "secondplayvolumestatusmedia".
						if(message.length==iStartupResponseLength){					
							responseValue = decodeResponse(message);
							Logger.logMessage("Start UPPP"+Arrays.toString(message));
							Utils.savePreferences(AutoWiperLampStatus.this, "secondplayvolumestatusmedia", responseValue);
						}
						if(responseValue.length()==iAudioResourceBinaryResponse ){
							Logger.logMessage("Getting firststatusmedia in preference"+responseValue);
							Utils.savePreferences(AutoWiperLampStatus.this, "firststatusmedia", responseValue);
						}
						if(responseValue.length()==iStationList ){
							Logger.logMessage("Station data");
							Utils.savePreferences(AutoWiperLampStatus.this, "ststionlist", responseValue);
						}
						// A 120-bit frame led by the nineteen resource carries six 8-bit states,
						// one every 16 bits from bit 32 to bit 112, each cached under its own key;
						// the whole frame is also saved as "firststatusmedia", as the plain
						// 120-bit check above already did.
						if(responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.nineteen))&& responseValue.length()==iCommonResourcebinaryResponseLength ){
							mStrIpodData=responseValue.substring(32, 40);
							Utils.savePreferences(AutoWiperLampStatus.this, "IpodData", mStrIpodData);
							mStrUsbData=responseValue.substring(48, 56);
							Utils.savePreferences(AutoWiperLampStatus.this, "UsbData", mStrUsbData);
							mStrAuxData=responseValue.substring(64, 72);
							Utils.savePreferences(AutoWiperLampStatus.this, "AuxData", mStrAuxData);
							mStrbtAudioData=responseValue.substring(80, 88);
							Utils.savePreferences(AutoWiperLampStatus.this, "btAudioData", mStrbtAudioData);		
							mStrTunerData=responseValue.substring(96, 104);
							Utils.savePreferences(AutoWiperLampStatus.this, "TunerData", mStrTunerData);
							mStrCdData=responseValue.substring(112, 120);
							Utils.savePreferences(AutoWiperLampStatus.this, "CdData", mStrCdData);
							Utils.savePreferences(AutoWiperLampStatus.this, "firststatusmedia", responseValue);
						}
						
						

							// Second pass with Integer.parseInt base 2: the whole part is the
							// first 8 bits of the 24-bit field and the fraction the last 8, so
							// 00001100 and 00000111 give "12.7"; distance bits 0000000011001000
							// give 200.
							if(message.length==iFuelWarningResponseLength && responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.ten))) {
								Logger.logMessage("Inside Fuel warnigs");
								mStrAverageFuelEconomyData =""+responseValue.substring(32,56);
								mStrAverageFuelEconomyDataFirstPart = mStrAverageFuelEconomyData.substring(0, 8);
								
								mStrAverageFuelEconomyDataThirdPart = mStrAverageFuelEconomyData.substring(16, 24);
								 
								mStrFinalaverageFuelEconomyData = Integer.parseInt(mStrAverageFuelEconomyDataFirstPart, 2) + "." + Integer.parseInt(mStrAverageFuelEconomyDataThirdPart, 2);
								Logger.logMessage("Fuel values in Home" + mStrFinalaverageFuelEconomyData);
								Utils.savePreferences(AutoWiperLampStatus.this, "mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);
								int iDecimalVAlueDTE = Integer.parseInt(responseValue.substring(64, 80), 2);
								Utils.savePreferences(AutoWiperLampStatus.this, "iDecimalDTE", ""+iDecimalVAlueDTE);
								Logger.logMessage("Getting homeDTE" + iDecimalVAlueDTE);
								String strDTEWarnings=Utils.readPreferences(AutoWiperLampStatus.this, "DTE", "50");
								int iDTEWarnings=Integer.parseInt(strDTEWarnings);
								
								Utils.savePreferences(AutoWiperLampStatus.this, "fuel", responseValue);
							}
							
							
					
						// A 32-bit frame led by the four resource and ending with it closes the
						// link: both branches reset the toast check, show the disconnected toast
						// and icon, finish with RESULT_OK and clear the application's
						// connectionCheck; only a connection state of 3 also calls
						// disconnectDevice.
						if(responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.substring(24,32).equalsIgnoreCase(getResources().getString(R.string.four)) && responseValue.length()==iResponseValue){
							BTConnectionControler.iToastChecking=-1;
							if(BTConnectionControler.getInstance().getConnectionState()==3)
							{
								BTConnectionControler.getInstance().disconnectDevice();
								Logger.toastMessage(AutoWiperLampStatus.this, getString(R.string.disconnestedscorpio));
								mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish(); 
								MahindraApplication.connectionCheck=false;
							}
							else
							{
								
								BTConnectionControler.iToastChecking=-1;
								Logger.toastMessage(AutoWiperLampStatus.this, getString(R.string.disconnestedscorpio));
								mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								setResult(RESULT_OK);
								finish(); 
								MahindraApplication.connectionCheck=false;
							}
							
						}
						
					// The checksum only gates the connection handling that follows; every rule
					// above acts whether or not it matches.
					if(checkResponse(responseCheck)){
						Logger.infoMessage("Respnse is TRUE:::");										
						// A valid 32-bit connection frame (groups matching the two, one and zero
						// resources) toggles on CONNECTED: when false it shows the connected icon
						// and sets the flag; when true it shows the disconnected toast, and with
						// state 3 also disconnects, resets the icon and finishes.
						if((!CONNECTED && responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.two))&& responseValue.length()==iConnectionDisconnectionResponseValue && responseValue.substring(16,24).equals(getResources().getString(R.string.one)) && responseValue.substring(24,32).equals(getResources().getString(R.string.zero)))){
							mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
							mBTConnectBluetooth.setTag("Connected");
							CONNECTED = true;
						}else if(CONNECTED && responseValue.substring(0,8).equalsIgnoreCase(getResources().getString(R.string.two))&& responseValue.length()==iConnectionDisconnectionResponseValue && responseValue.substring(16,24).equals(getResources().getString(R.string.one)) && responseValue.substring(24,32).equals(getResources().getString(R.string.zero))){
							BTConnectionControler.iToastChecking=-1;
							mBTConnectBluetooth.setTag("Not Connected");
							Logger.toastMessage(AutoWiperLampStatus.this, getString(R.string.disconnestedscorpio));
							if(BTConnectionControler.getInstance().getConnectionState()==3){
								BTConnectionControler.getInstance().disconnectDevice();
								mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
								CONNECTED = false;			
								setResult(RESULT_OK);
								finish();
							}
						}
					}
				}

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}	

	// Turns the received bytes into one binary string, each value padded to at least 4 bits
	private String decodeResponse(byte[] byResponse) {
		// Bytes 0-15 give exactly 4 characters each, so n bytes give 4n characters: 0,3,0,15
		// decodes to "0000001100001111". A negative byte yields 32 characters and a byte of 16 or
		// more yields over 4, shifting every later field.
		String strDecodedString = "";
		for (int i = 0; i < byResponse.length; i++) {
			String strBinaryString = Integer.toBinaryString(Integer.parseInt("" + byResponse[i]));
			if (strBinaryString.length() < 4) {
				int iDiff = 4 - strBinaryString.length();
				for (int j = 0; j < iDiff; j++) {
					strBinaryString = "0" + strBinaryString;
				}
			}
			strDecodedString = strDecodedString + strBinaryString;
		}

		String[] strResponseArray = new String[strDecodedString.length() / 8];

		int j = 0;

		for (int i = 0; i < strDecodedString.length(); i = i + 8) {
			strResponseArray[j] = strDecodedString.substring(i, i + 8);	
			j++;
		}

		return strDecodedString;
	}
	/**
	 * Formats the unsigned value of b as two lowercase hex digits: 11 gives "0b" and -1 gives
	 * "ff".
	 */
	public static String bytesToHex(byte b) {
		return "" + String.format("%02x",b&0xff);

	}
	/**
	 * Same 4-bits-per-byte decoding, then keeps characters iStart to iEnd-1 only when iEnd fits;
	 * otherwise the whole string is returned. It reuses mStrTempString as scratch.
	 */
	private String decodeResponse(byte[] byResponse, int iStart, int iEnd) {
		String strDecodedString = "";
		for (int i = 0; i < byResponse.length; i++) {
			Logger.logMessage("Response value is ::: " + byResponse[i]);
			mStrTempString = Integer.toBinaryString(Integer.parseInt("" + byResponse[i]));
			if (mStrTempString.length() < 4) {
				int iDiff = 4 - mStrTempString.length();
				for (int j = 0; j < iDiff; j++) {
					mStrTempString = "0" + mStrTempString;
				}
			}
			strDecodedString = strDecodedString + mStrTempString;
		}
		if(iEnd<=strDecodedString.length()){
			strDecodedString = strDecodedString.substring(iStart,iEnd);
			Logger.logMessage("Decoded Array Is::"+strDecodedString+"::::length::"+strDecodedString.length());
			String[] byResponseArray = new String[strDecodedString.length() / 8];
			int j = 0;
			for (int i = 0; i < strDecodedString.length(); i = i + 8) {
				byResponseArray[j] = strDecodedString.substring(i, i + 8);	
				j++;
			}
		}

		return strDecodedString;
	}
	// The second byte is a checksum: the low 8 bits of the sum of all other bytes
	private boolean checkResponse(String[] strResponse) {


		
		// Needs at least two groups, else the index throws. Group 0 is added after the loop, so
		// the sum covers every group except the checksum itself.
		mStrTempString=strResponse[0];
		mStrCrcString=strResponse[1];						
		iResult=0;					
		

		for(int i=2;i<strResponse.length;i++){
			Logger.infoMessage("Result Firest Value:::::"+iResult);
			iResult = iResult + Integer.parseInt(strResponse[i], 2);
		
		Logger.infoMessage("Result Value:::::"+iResult);
		}

		iResult = iResult + Integer.parseInt(mStrTempString, 2);

		
		String strCrcTemp = toBinaryData(iResult);
		Logger.infoMessage("REceived CRC length::::::"+mStrCrcString.length());
		// Keeping the last 8 digits takes the sum modulo 256: a sum of 300 is "100101100" and
		// becomes "00101100", which is 44. The match is on binary text, both sides 8 digits.
		if(strCrcTemp.length()>8){
			strCrcTemp = strCrcTemp.substring(strCrcTemp.length()-8,strCrcTemp.length());
			Logger.infoMessage("REceived CRC String::::::"+mStrCrcString+"Calculated CRC String::"+strCrcTemp);
		}
		if(!mStrCrcString.equalsIgnoreCase(strCrcTemp)){
			return false;
		}
		return true;
	}

	/**
	 * Posts bluetoothButtonRefresh once, one second later; the runnable does not post itself
	 * again, so repeats come only from further calls, one per message in getData.
	 */
	public static void schedulePeriodicMethod() {
		handler.postDelayed(bluetoothButtonRefresh, 1000);
	}

	/**
	 * Removes refreshes still waiting on the handler.
	 */
	public void stopPeriodicMethod() {
		handler.removeCallbacks(bluetoothButtonRefresh);
	}


	/**
	 * Handles the Bluetooth button: when connected it asks before sending a disconnect request,
	 * otherwise it offers to return to the home screen.
	 */
	public class ButtonListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			switch(v.getId()){

			case R.id.bluetooth_settings:
				Animation slidew=AnimationUtils.loadAnimation(AutoWiperLampStatus.this, R.anim.slidew);
				v.startAnimation(slidew);
				// The thread reference is dropped here and rebuilt by initiateThread only if the
				// disconnect is confirmed.
				killThread();
				
				Logger.logMessage("::Connect Pressed");
				if(BTConnectionControler.getInstance().getConnectionState()==3){
					final Dialog overSpeedDialog = new Dialog(AutoWiperLampStatus.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView alertHeader=(TextView)overSpeedDialog.findViewById(R.id.alertheader);
					alertHeader.setText("Proceed to Disconnect?");
					alertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					Window window =overSpeedDialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					Button mOkButton=(Button)overSpeedDialog.findViewById(R.id.ok);
					Button mCancelButton=(Button)overSpeedDialog.findViewById(R.id.cancel);

					mOkButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// CONNECTED is forced true before sending, so a later valid connection
							// frame in getData takes its disconnect branch. The request sums to 0
							// + 1 + 1 = 2, giving 00000000 00000010 00000001 00000001 and the
							// bytes 0,0,0,2,0,1,0,1.
							MahindraApplication.iToastCheck =3;						
							CONNECTED=true;
							iResult =  Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier),2) +  Integer.parseInt(toBinaryData(iConnectionLength),2) + Integer.parseInt(toBinaryData(iDisConnectionRequestValue),2);
							mStrCrcString = toBinaryData(iResult);
							mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier) + mStrCrcString + toBinaryData(iConnectionLength) + toBinaryData(iDisConnectionRequestValue);
							btRequestArray = getShiftedArray(mStrTempString);			
							if(btRequestArray!=null)					
								sendData(btRequestArray);
						
							initiateThread();
							overSpeedDialog.dismiss();						
						}

					});

					mCancelButton.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();

				}else{
					final Dialog overSpeedDialog = new Dialog(AutoWiperLampStatus.this);
					overSpeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					overSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					overSpeedDialog.setContentView(R.layout.coustomalertdialog);
					TextView alertHeader=(TextView)overSpeedDialog.findViewById(R.id.alertheader);
					alertHeader.setText("Please click the bluetooth button from home page. Redirect to home page?");
					alertHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
					Window window =overSpeedDialog.getWindow();
					window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					window.setGravity(Gravity.CENTER);
					Button mOkButton=(Button)overSpeedDialog.findViewById(R.id.ok);
					Button mCancelButton=(Button)overSpeedDialog.findViewById(R.id.cancel);

					mOkButton.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							
							// Going home is done by finishing with RESULT_OK; this class closes on
							// that same result from its own child, in onActivityResult.
							setResult(RESULT_OK);
							finish();
							overSpeedDialog.dismiss();

						}

					});

					mCancelButton.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							overSpeedDialog.dismiss();
						}
					});
					overSpeedDialog.show();

				}
				break;
			default:
				break;

			}}
	}


	/**
	 * Feeds getData the frame 0,2,0,3,0,1,0,0, which decodes to 00000010 00000011 00000001
	 * 00000000; its checksum 3 equals 2 + 1 + 0, so it passes checkResponse. From the main thread
	 * runOnUiThread handles it at once with the current CONNECTED; from another thread it is
	 * queued and sees true. A null uiInterface throws and is only printed.
	 */
	public static void disconnectDeviceFromIVI1() {

		try{

			Logger.logMessage("Getting  inside Disconnected");

			uiInterface.getData(new byte[]{0,2,0,3,0,1,0,0});
			CONNECTED = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try{
			Logger.logMessage("Inside ON Activity Result:::");
			if(resultCode==RESULT_OK){
				 setResult(RESULT_OK);				
					this.finish();
		    }
		}
        catch (Exception e) {
        	e.printStackTrace();
		}

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);

	}


}
