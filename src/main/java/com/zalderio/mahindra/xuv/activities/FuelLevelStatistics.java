/*
 * Shows the average fuel economy and distance to empty that the paired unit reports over
 * Bluetooth, and caches several other reply types in shared preferences. onCreate paints values
 * saved by earlier replies, then after one second builds a checksummed fuel request and sends it
 * through BTConnectionControler; replies come back through getData, the IUpdateDataInterface
 * callback handed to each new UpdateThread. Packets carry four bits per byte: getShiftedArray and
 * decodeResponse convert between bit strings and that form, and getData picks a reply type by byte
 * count, bit length and leading protocol byte, then reads fields at fixed bit offsets. State is
 * shared through preference keys such as fuel, iDecimalDTE, unitt, tiretronics and Accessmode, the
 * static CONNECTED flag and HomeActivity's vehicle-info button. Finishing with RESULT_OK means
 * return to the home screen; a back press finishes with RESULT_CANCELED.
 */
package com.zalderio.mahindra.xuv.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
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
 * Acts as the click handler for the info and settings buttons and as the callback that
 * UpdateThread calls with raw packets.
 */
public class FuelLevelStatistics extends Activity implements OnClickListener,IUpdateDataInterface{
	
	private TextView fuelEconomyTxt,dteTxt;
	private Button btHome,mBtInformation,mSettings,btMenu;
	private byte[]btRequestArray;
	private String mStrTempString;
	private String mStrCrcString;
	/**
	 * Static, so every instance shares it; getData flips it on a connect or disconnect reply, and
	 * the disconnect dialog sets it to true before sending so the reply takes the disconnect
	 * branch.
	 */
	public static boolean CONNECTED =false;
	private int Count=0;
	private String strDTE,strAverageFuel,strUnit,strFuel,strVibrateMode,strRingtoneUri,strAgainCheck,strVehicleConfiguration;
	ProgressBar pDteValue;
	int iResult,iprog,iDecimalVAlueDTE;
	/**
	 * iResponseValue is a decoded bit length: eight 4-bit packet bytes give 32 characters.
	 */
	int iResponseValue = 32,iHideAlert = 3000;
	/**
	 * Fields of the fuel request; their plain sum becomes the checksum byte, with iFuelCrc adding
	 * 0.
	 */
	int iFuelCommandIdentifier = 3 ,iFuelCrc = 0,iFuelLength = 1;
	/**
	 * Command and length for the connection request; ButtonListener pairs them with
	 * iDisConnectionRequestValue.
	 */
	int iConnectionRequestCommandIdentifier = 0,iConnectionLength = 1;
	int iDisConnectionRequestValue = 1,iConnectionRequestValue = 0 ;
	/**
	 * getData compares iFuelWarningResponseLength, iStartupResponseLength and the ByteLength
	 * values with message.length, a count of packet bytes; it compares the other lengths here with
	 * the decoded bit string, where each byte adds four characters, so 10 bytes match 40 bits.
	 */
	int iOverSpeedResponseLength = 80,iFuelrequestValue = 10;
    int iHandlerDelay = 1000,iUnitByteLength=10,iUnitBinaryLength=40;
    int iStartupResponseLength = 18,iAudioResourceBinaryResponse=120,iClimateInfoResponseLength=192;
    int iStationList=504,iRadioBandFreqByteLength=24,iRadioBandFreqBinaryLength=136,iFuelWarningResponseLength=20;
	int iWarningResponseLength=512,iTiretronicsLength=424,iCommonResourcebinaryResponseLength=120;
	Warningalert warningAlert = new Warningalert();
	public static Ringtone rCurrentRingtone;
	static ArrayList<String>aWarningData;
	private static final int resultcode=2;
	private String mStrFinalaverageFuelEconomyDataFirstPart,mStrAverageFuelEconomyDataThirdPart;
	static Dialog dalert;
	private String mStrAverageFuelEconomyData,mStrIpodData,mStrUsbData,mStrAuxData,mStrbtAudioData,mStrTunerData, mStrCdData,
	mStrSongStatus,mStrFinalaverageFuelEconomyData;
	static int iVibrateSeconds=700;
	public static Button mBTConnectBluetooth;
	private Intent receivingIntent;
	private Handler connectionHandler;
	static ArrayAdapter<String> adapter;
	Vibrator vMode;
	Runnable rRequestSending;
	/** Background thread to update the UI asynchronously*/
	private UpdateThread uiUpdateThread; 
	/**
	 * Passed into every new UpdateThread; it must be set before initiateThread, which reads it.
	 */
	private static UpdateThread.IUpdateDataInterface uiInterface; // UI data interface
	@Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.fuel_info);
    		mBtInformation = (Button)findViewById(R.id.info);
    		mBtInformation.setOnClickListener(this);
    		mSettings = (Button)findViewById(R.id.settings);
    		btMenu = (Button)findViewById(R.id.settings);
    		btMenu.getBackground().setAlpha(200);
        	mSettings.setOnClickListener(this);
        	aWarningData=new ArrayList<String>();
        	vMode = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        	receivingIntent = getIntent();
        	fuelEconomyTxt = (TextView)findViewById(R.id.fuel_data_level);
      		dteTxt = (TextView)findViewById(R.id.fuel_kms);
      		btHome = (Button)findViewById(R.id.info);
      		btHome.setOnClickListener(this);

			 // Assigned before initiateThread because the UpdateThread constructor receives
			 // uiInterface; in the other order it would get null or an earlier instance.
			 uiInterface = this;
			 initiateThread();
			connectionHandler = new Handler();
    		pDteValue =(ProgressBar)findViewById(R.id.dtevalue);
    		mBTConnectBluetooth = (Button) findViewById(R.id.bluetooth_settings);
    		mBTConnectBluetooth.setOnClickListener(new ButtonListener());
    		// The raw fuel bit string saved by getData; DEFAULTDATA means no fuel reply has been
    		// stored yet, so both readings show dashes.
    		strFuel = Utils.readPreferences(FuelLevelStatistics.this,"fuel", MahindraApplication.DEFAULTDATA);
    		adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.coustomalert,R.id.text1, aWarningData);
    		if(!strFuel.equals(MahindraApplication.DEFAULTDATA)){
    			strDTE = Utils.readPreferences(FuelLevelStatistics.this,"iDecimalDTE", "0");
    			Logger.logMessage("Getting homeDTE"+strDTE);
    			strAverageFuel = Utils.readPreferences(FuelLevelStatistics.this,"mStrFinalaverageFuelEconomy", "0");
    			Logger.logMessage("Getting Average"+strAverageFuel);
    			strUnit = Utils.readPreferences(FuelLevelStatistics.this,"unitt", "0");
    			// unitt is written by getData's unit reply; a match with zeroClimateInfo selects
    			// km and kmpl labels, any other value mi and mpg.
    			if (strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))) {  					
    				// A stored fuel value of "0" also shows dashes.
    				if (strFuel.equalsIgnoreCase("0")) {
    					fuelEconomyTxt.setText("--");
    					dteTxt.setText("--");
    				}
    				else{
    					// An average shorter than two characters, such as "0", leaves the economy
    					// text as it was.
    					if(strAverageFuel.length()>=2){
        					fuelEconomyTxt.setText(strAverageFuel + " " + getResources().getString(R.string.kmpl));
        				}	
        				dteTxt.setText(strDTE + " " + getResources().getString(R.string.km));
    				}
				}
				else {
					if (strFuel.equalsIgnoreCase("0")) {
						fuelEconomyTxt.setText("--");
    					dteTxt.setText("--");
					}
					else{
						if(strAverageFuel.length() >= 2){
	    					fuelEconomyTxt.setText(strAverageFuel + " "+"mpg");
	    				}	
	    				dteTxt.setText(strDTE + " "+"mi");
					}
				}
    			// Fixed scale of 1000, so a cached DTE of 300 fills 30 percent of the bar.
    			pDteValue.setMax(1000);
    			pDteValue.setProgress(Integer.parseInt(strDTE));
    		}
    		else {
    			fuelEconomyTxt.setText("--");
				dteTxt.setText("--");
			}
    		// Waits iHandlerDelay, 1000 ms, before requesting fresh fuel data.
    		new Handler().postDelayed(new Runnable() {
    			public void run() {
    				// The checksum is the plain sum of the four fields: 3 + 0 + 1 + 10 = 14,
    				// written as 00001110.
    				iResult = Integer.parseInt(toBinaryData(iFuelCommandIdentifier), 2) + 
    						Integer.parseInt(toBinaryData(iFuelCrc), 2) + Integer.parseInt(toBinaryData(iFuelLength), 2) + 
    						Integer.parseInt(toBinaryData(iFuelrequestValue), 2); 
    				mStrCrcString =  toBinaryData(iResult); 
    				Logger.logMessage("Crc Checksum String::::" + mStrCrcString);
    				// Bits run command, checksum, length, value: 00000011 00001110 00000001
    				// 00001010, 32 characters in all.
    				mStrTempString = toBinaryData(iFuelCommandIdentifier) + mStrCrcString + 
    						toBinaryData(iFuelLength) + toBinaryData(iFuelrequestValue);
    				// getShiftedArray turns those 32 bits into eight 4-bit bytes:
    				// 0,3,0,14,0,1,0,10.
    				btRequestArray = getShiftedArray(mStrTempString);
    				if (btRequestArray!=null) {
    					sendData(btRequestArray);
    				}
    				// Rebuilds the UpdateThread with this activity as its callback.
    				initiateThread();
    			}
    		}, iHandlerDelay);
        }


	@Override
	protected void onResume() {
		super.onResume();
		try {
			// getData writes Accessmode as 1 when it detects accessory mode; finish only schedules
			// the close, so the code below still runs.
			if(Utils.readPreferences(FuelLevelStatistics.this,"Accessmode","0").equalsIgnoreCase("1")){

				Logger.toastMessage(FuelLevelStatistics.this,"Accessory mode");
				MahindraApplication.setHomeScreenStatus(true);
				setResult(Activity.RESULT_OK);
				finish();
				
				}
			// Re-read so that values getData saved since onCreate are shown.
			strDTE = Utils.readPreferences(FuelLevelStatistics.this,"iDecimalDTE", "0");
			
			strAverageFuel = Utils.readPreferences(FuelLevelStatistics.this,"mStrFinalaverageFuelEconomy", "0");

			/** Initialize the interface to update UI for the responses */
			uiInterface = this;
			
			initiateThread();
			btMenu.getBackground().setAlpha(200);
			
			String strUnit = Utils.readPreferences(FuelLevelStatistics.this,"unitt", "0");
			if(strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))){
				Logger.logMessage("Getting unit values in UK fuel"+strUnit);
				Logger.logMessage("Getting preference unit values in fuel"+strUnit);
				// strFuel is the field read in onCreate and is not re-read here.
				if (strFuel.equalsIgnoreCase("0")) {
					fuelEconomyTxt.setText("--");
					dteTxt.setText("--");
				}
				else{
					// Needs more than two characters; averages saved by getData have the form
					// whole.fraction, so they are at least three long.
					if(strAverageFuel.length()>2)
					{fuelEconomyTxt.setText(strAverageFuel+" "+getResources().getString(R.string.kmpl));}
					dteTxt.setText(strDTE+" "+getResources().getString(R.string.km));
				}
			}
			else{
				Logger.logMessage("Getting preference unit values in US fuel"+strUnit);
				if (strFuel.equalsIgnoreCase("0")) {
					fuelEconomyTxt.setText("--");
					dteTxt.setText("--");
				}
				else{
					if(strAverageFuel.length()>2){
					fuelEconomyTxt.setText(strAverageFuel+" "+"mpg");
					}
					dteTxt.setText(strDTE+" "+"mi");
				}
			}
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}	
		try {
			
			// State 3 is the value this class treats as connected; sendData requires the same
			// value before sending.
			if(BTConnectionControler.getInstance().getConnectionState() == 3){
				mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
				mBTConnectBluetooth.setTag("Connected");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
    }
	
	/**
	 * R.id.info flags the home screen and finishes with RESULT_OK; R.id.settings opens Menu for a
	 * result, which onActivityResult handles.
	 */
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.info:
			{
				MahindraApplication.setHomeScreenStatus(true);
				setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		
			case R.id.settings:
			{
				Intent inAuto = new Intent(this, Menu.class);
				startActivityForResult(inAuto,IVIConstants.REQUEST_CODE);
			}
			break;
		}
	}
	
	/**
	 * Returns one byte per 4-bit group of the bit string, the form decodeResponse reads back; for
	 * 00001110 it yields 0 and 14. An empty string returns null, which callers check before
	 * sending, and a length that is not a multiple of four makes substring throw.
	 */
	private byte[] getShiftedArray(String mStrTempString){
		byte[] bArray = null;
		if(mStrTempString.length()>0){

			String strArray[] = new String[mStrTempString.length()/4];
			int i =0;
			for (int k = 0; k < mStrTempString.length(); k +=4) {
				String strSegment = mStrTempString.substring(k,k+4);
				// A 4-bit segment is at most 15, so Byte.parseByte cannot overflow, and the hex
				// round trip keeps the value: 1110 → 14 → "0e" → "e" → 14.
				strArray[i] = bytesToHex(Byte.parseByte(strSegment,2));
				if(strArray[i].startsWith("0"))
					strArray[i] = strArray[i].substring(1,2);
				Logger.logMessage("Segment::::" + strArray[i]);
				i++;
			}
			bArray = new byte[strArray.length];
			int iCount =0;
			for(int j = 0;j < strArray.length;j++){
				bArray[iCount] = Byte.parseByte(""+strArray[j],16);
				Logger.logMessage("Combined Array::::::::::::"+bArray[iCount]);
				iCount++;
			}
		}
		return bArray;
	}
	
	/**
	 * Left-pads to eight digits, for example 10 → 00001010; values above 255 keep their full
	 * length, such as 300 → 100101100, and a negative value gives Integer's 32-bit
	 * two's-complement string.
	 */
	public String toBinaryData(int iValue) {
		String bString=Integer.toBinaryString(iValue);
		if(bString.length()<8){
			int iCount = 8 - bString.length();
			for (int i = 0; i < iCount; i++) {
				bString="0"+bString;
			}
		}
		return bString;
	}

	/**
	 * Sends only when the Polling preference is not 00000001 and the connection state is 3; when
	 * busy it shows a toast, and when not connected the packet is dropped without notice.
	 */
	private void sendData(byte[] byteArray){
    	Log.i("Home Activity:::::", "Sending Request:::"+Arrays.toString(byteArray));
    	if(Utils.readPreferences(FuelLevelStatistics.this,"Polling", "0").equalsIgnoreCase("00000001")){
    		Logger.toastMessage(FuelLevelStatistics.this,"Infotainment system is busy. Please try after some time.");
		}
		else if(BTConnectionControler.getInstance().getConnectionState() == 3){
    		BTConnectionControler.getInstance().sendPacket(byteArray);
    	}
    }
	
	/**
	 * Every call ends with a new UpdateThread over BTConnectionControler.mSerialService and the
	 * current uiInterface, replacing any earlier reference.
	 */
	private void initiateThread(){
		if(uiUpdateThread == null)
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface,FuelLevelStatistics.this);
		else{
			uiUpdateThread = null;
			uiUpdateThread = new UpdateThread(BTConnectionControler.mSerialService, uiInterface,FuelLevelStatistics.this);
		}	
	}
	 /**
	  * Only clears the field; no stop method of UpdateThread is called.
	  */
	 private void killThread(){
			if(uiUpdateThread != null){
				uiUpdateThread = null;
				Logger.logMessage("Thread Killed::::");
			}
		}
	@Override
	public void getData(final byte[] message) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (message.length > 0) {
						String strTemp = decodeResponse(message);
						// Each 8-character slice joins two 4-bit packet bytes into one protocol
						// byte; checkResponse uses these slices at the end.
						String[] responseArray = new String[strTemp.length() / 8];
						int j = 0;
						for (int i = 0; i < strTemp.length(); i += 8) {
							responseArray[j] = strTemp.substring(i, i + 8);
							j++;
						}
						Logger.logMessage("Getting byte values in fuel"+Arrays.toString(message));
						// Fuel reply: 20 packet bytes, that is 80 bits, whose first protocol byte
						// matches R.string.ten. The whole bit string is cached under fuel so that
						// the next onCreate can show values at once.
						if(message.length==iFuelWarningResponseLength && strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.ten))){ 
							Utils.savePreferences(FuelLevelStatistics.this,"fuel", strTemp);
							// Bits 32 to 56 hold the average: protocol byte 4 is the whole part,
							// byte 6 the fraction, and byte 5 is skipped.
							mStrAverageFuelEconomyData = strTemp.substring(32, 56);
							Logger.logMessage("Getting Whole data"+mStrAverageFuelEconomyData);
							mStrFinalaverageFuelEconomyDataFirstPart= mStrAverageFuelEconomyData.substring(0, 8);
							mStrAverageFuelEconomyDataThirdPart= mStrAverageFuelEconomyData.substring(16, 24);
							Logger.logMessage("Getting 24 bit data"+mStrAverageFuelEconomyData);
							// Joined as decimal text, so 00001100 and 00000101 give "12.5"; no
							// scaling is applied, so a fraction byte of 10 gives "12.10".
							mStrFinalaverageFuelEconomyData = Integer.parseInt(mStrFinalaverageFuelEconomyDataFirstPart,2)+"."+Integer.parseInt(mStrAverageFuelEconomyDataThirdPart,2);
							Logger.logMessage("Getting Average"+mStrFinalaverageFuelEconomyData);
							// DTE is the 16-bit value in bits 64 to 80; 0000000100101100 gives
							// 300.
							iDecimalVAlueDTE =  Integer.parseInt(strTemp.substring(64, 80),2);
							// Saved under iDecimalDTE, which onCreate, onResume and the accessory
							// check read back, and again under iDecimalVAlueDTE.
							Utils.savePreferences(FuelLevelStatistics.this,"iDecimalDTE", ""+iDecimalVAlueDTE);
							Utils.savePreferences(FuelLevelStatistics.this,"mStrFinalaverageFuelEconomy", mStrFinalaverageFuelEconomyData);
							Logger.logMessage("Getting DTE"+iDecimalVAlueDTE);
							Utils.savePreferences(FuelLevelStatistics.this,"iDecimalVAlueDTE", ""+iDecimalVAlueDTE);
							String strUnit = Utils.readPreferences(FuelLevelStatistics.this,"unitt", "0");
							Logger.logMessage("Getting unit values in fuel"+strUnit);
							if(strUnit.equalsIgnoreCase(getResources().getString(R.string.zeroClimateInfo))){
								Logger.logMessage("Reached UK");
								if(mStrFinalaverageFuelEconomyData.length()>=2){
			    					fuelEconomyTxt.setText(mStrFinalaverageFuelEconomyData+" "+getResources().getString(R.string.kmpl));
			    				}	
								dteTxt.setText(iDecimalVAlueDTE+" "+getResources().getString(R.string.km));
								
							}
							else{
								Logger.logMessage("Reached US");
								if(mStrFinalaverageFuelEconomyData.length()>=2){
									fuelEconomyTxt.setText(mStrFinalaverageFuelEconomyData+" "+"mpg");
			    				}	
								dteTxt.setText(iDecimalVAlueDTE+" "+"mi");
								
							}
							pDteValue.setMax(1000);
							pDteValue.setProgress(iDecimalVAlueDTE);
							Logger.logMessage("Getting IComeing Values"+iDecimalVAlueDTE);
							String strDTEWarnings=Utils.readPreferences(FuelLevelStatistics.this,"DTE","0");
							int iSettingDTE = Integer.parseInt(strDTEWarnings);
							Logger.logMessage("Getting Setting DTE"+iSettingDTE);
							// Accessory-mode check against the cached tire reply; it is skipped
							// until a 424-bit reply has been stored.
							String strTiretronics=Utils.readPreferences(FuelLevelStatistics.this,"tiretronics", null);
							if(strTiretronics!=null){
								// Four 32-bit fields at fixed offsets; from each, bits 1 to 16 (15
								// bits, the first dropped) go through
								// DecimalConverter.binaryToDecimal.
								String mStrfrontLeftTempData = strTiretronics.substring(72, 104);
								String mStrFrontRightTempData = strTiretronics.substring(152, 184);
								String mStrRearLeftPressureData =strTiretronics.substring(192, 224);
								String mStrRearRightPressureData=strTiretronics.substring(272, 304);
								String strInComingDTEWarnings=Utils.readPreferences(FuelLevelStatistics.this,"iDecimalDTE","0");
								String mStrfrontLeftTempDataFirstPart = mStrfrontLeftTempData.substring(1, 16);
								String mStrRearLeftPressureDataFirstPart = mStrRearLeftPressureData.substring(1, 16);
								String mStrFrontRightTempDataFirstPart = mStrFrontRightTempData.substring(1, 16);
								String mStrRearRightPressureDataFirstPart = mStrRearRightPressureData.substring(1, 16);
								String mStrFrontLeftAccesorissData = ""+DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataFirstPart);
					    	  	String mStrFrontRightAccesorissData = ""+DecimalConverter.binaryToDecimal(mStrFrontRightTempDataFirstPart);
					    	  	String mStrRearLeftAccesorissData = ""+DecimalConverter.binaryToDecimal(mStrRearLeftPressureDataFirstPart);
							  	String mStrRearRightAccessoriesdata=""+DecimalConverter.binaryToDecimal(mStrRearRightPressureDataFirstPart);
							  	Logger.logMessage("Getting Left data"+mStrFrontLeftAccesorissData);
							  	Logger.logMessage("Getting Right data"+mStrFrontRightAccesorissData);
							  	Logger.logMessage("Getting RearLeftAccesorissData data"+mStrRearLeftAccesorissData);
							  	Logger.logMessage("Getting RearRighttAccesorissData data"+mStrRearRightAccessoriesdata);
							  	Logger.logMessage("Getting left Temp data"+mStrfrontLeftTempDataFirstPart+"Length"+mStrfrontLeftTempData);
							  	
							  	// Read back from the value saved just above, so this is the DTE of
							  	// the current fuel reply.
							  	int iDTEWarnings=Integer.parseInt(strInComingDTEWarnings);
							  	// Front values of 40 and 40, rear values of 0 and 0 and a DTE of 0
							  	// together mean accessory mode: the screen closes, HomeActivity's
							  	// vehicle-info button is disabled and dimmed, and Accessmode
							  	// becomes 1 so that onResume closes this screen next time. Any
							  	// other combination re-enables the button and sets Accessmode to
							  	// 0.
							  	if(Integer.parseInt(mStrFrontLeftAccesorissData)==40 && Integer.parseInt(mStrFrontRightAccesorissData)==40 && Integer.parseInt(mStrRearLeftAccesorissData)==0 && Integer.parseInt(mStrRearRightAccessoriesdata)==0 && iDTEWarnings==0){
							  		MahindraApplication.setHomeScreenStatus(true);
									setResult(Activity.RESULT_OK);
									finish();
									// HomeActivity.mVehicleInfo is a static view of the home
									// screen, changed directly from here.
									HomeActivity.mVehicleInfo.setEnabled(false);
									HomeActivity.mVehicleInfo.getBackground().setAlpha(128);
									HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
									Logger.toastMessage(FuelLevelStatistics.this,"Accessory mode");
									Utils.savePreferences(FuelLevelStatistics.this,"Accessmode","1");
									
							  	 }
								 else{
									HomeActivity.mVehicleInfo.setEnabled(true);
									HomeActivity.mVehicleInfo.getBackground().setAlpha(220);
									HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));
									Utils.savePreferences(FuelLevelStatistics.this,"Accessmode","0");
								 }
								}
						}
						// Warning replies (512 bits) and over-speed replies (80 bits) both go to
						// Warningalert, with this activity as context.
						if(strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.thirteen)) && strTemp.length()==iWarningResponseLength){
							Logger.logMessage("Exact 512 warning vlaues"+strTemp);
							warningAlert.warningalert(strTemp, FuelLevelStatistics.this);
						}
						if(strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.six)) && strTemp.length()==iOverSpeedResponseLength){
							Logger.logMessage("Exact 80 bit Over Speed vlaues"+strTemp);
							warningAlert.warningalert(strTemp, FuelLevelStatistics.this);
						}
						// Climate and tire replies are cached whole in preferences.
						if(strTemp.length()==iClimateInfoResponseLength){
							Utils.savePreferences(FuelLevelStatistics.this,"climate", strTemp);
						}
						if(strTemp.length()==iTiretronicsLength){
							Utils.savePreferences(FuelLevelStatistics.this,"tiretronics", strTemp);
						}if((message.length==iUnitByteLength ) || (strTemp.length()==iUnitBinaryLength))
						{
						 	Logger.logMessage("INSIDE UNIT");
						 	String strUnits=strTemp.substring(32, 40);
							if(strUnits.equals(getString(R.string.zero)))
							{
							 Logger.logMessage("INSIDE UK"+strUnits);
							 if(strUnits.equalsIgnoreCase(getString(R.string.zero))){
								 Utils.savePreferences(FuelLevelStatistics.this,"unitt", "0");
	 							
								 Logger.logMessage("Reached UK");
								 // Before any fuel reply reaches this instance the average is
								 // null; it becomes "0", which the two-character test keeps off
								 // the km label, while the mpg branch shows "0 mpg".
								 // iDecimalVAlueDTE is still its default of 0.
								 if(mStrFinalaverageFuelEconomyData==null){
									mStrFinalaverageFuelEconomyData = "0";
								 }
								 if(mStrFinalaverageFuelEconomyData.length()>=2){
									fuelEconomyTxt.setText(mStrFinalaverageFuelEconomyData+" "+getResources().getString(R.string.kmpl));
								 }	
								 dteTxt.setText(iDecimalVAlueDTE+" "+getResources().getString(R.string.km));
							}
							}
							else {
								Utils.savePreferences(FuelLevelStatistics.this,"unitt", "1");
								if(mStrFinalaverageFuelEconomyData==null){
									mStrFinalaverageFuelEconomyData = "0";
								}
								fuelEconomyTxt.setText(mStrFinalaverageFuelEconomyData + " "+"mpg");
								dteTxt.setText(iDecimalVAlueDTE+" "+"mi");
								
							}
							Logger.logMessage("INSIDE US"+strUnits);
							// unitk is set to 1 for either unit.
							Utils.savePreferences(FuelLevelStatistics.this, "unitk", "1");
							
						}
						// An 18-byte reply is cached as secondplayvolumestatusmedia; decoding it
						// again gives the same string as above.
						if(message.length==iStartupResponseLength){
							strTemp = decodeResponse(message);
							Utils.savePreferences(FuelLevelStatistics.this,"secondplayvolumestatusmedia", strTemp);
						}if(strTemp.length()==iTiretronicsLength){
								String mStrfrontLeftTempData = strTemp.substring(72, 104);
								String mStrFrontRightTempData = strTemp.substring(152, 184);
								String mStrRearLeftPressureData =strTemp.substring(192, 224);
								String mStrRearRightPressureData=strTemp.substring(272, 304);
								String strInComingDTEWarnings=Utils.readPreferences(FuelLevelStatistics.this,"iDecimalDTE","0");
								String mStrfrontLeftTempDataFirstPart = mStrfrontLeftTempData.substring(1, 16);
								String mStrRearLeftPressureDataFirstPart = mStrRearLeftPressureData.substring(1, 16);
								String mStrFrontRightTempDataFirstPart = mStrFrontRightTempData.substring(1, 16);
								String mStrRearRightPressureDataFirstPart = mStrRearRightPressureData.substring(1, 16);
								String mStrFrontLeftAccesorissData = ""+DecimalConverter.binaryToDecimal(mStrfrontLeftTempDataFirstPart);
					    	  	String mStrFrontRightAccesorissData = ""+DecimalConverter.binaryToDecimal(mStrFrontRightTempDataFirstPart);
					    	  	String mStrRearLeftAccesorissData = ""+DecimalConverter.binaryToDecimal(mStrRearLeftPressureDataFirstPart);
							  	String mStrRearRightAccessoriesdata=""+DecimalConverter.binaryToDecimal(mStrRearRightPressureDataFirstPart);
							  	Logger.logMessage("Getting Left data"+mStrFrontLeftAccesorissData);
							  	Logger.logMessage("Getting Right data"+mStrFrontRightAccesorissData);
							  	Logger.logMessage("Getting RearLeftAccesorissData data"+mStrRearLeftAccesorissData);
							  	Logger.logMessage("Getting RearRighttAccesorissData data"+mStrRearRightAccessoriesdata);
							  	Logger.logMessage("Getting left Temp data"+mStrfrontLeftTempDataFirstPart+"Length"+mStrfrontLeftTempData);
							  	
							  	int iDTEWarnings=Integer.parseInt(strInComingDTEWarnings);
							  	
							  	if(mStrFrontLeftAccesorissData.equalsIgnoreCase("40") && mStrFrontRightAccesorissData.equalsIgnoreCase("40") && mStrRearLeftAccesorissData.equalsIgnoreCase("0") && mStrRearRightAccessoriesdata.equalsIgnoreCase("0") && iDTEWarnings==0){
							  		MahindraApplication.setHomeScreenStatus(true);
									setResult(Activity.RESULT_OK);
									finish();
									Logger.toastMessage(FuelLevelStatistics.this,"Accessory mode");
								
							 		HomeActivity.mVehicleInfo.setEnabled(false);
							 		HomeActivity.mVehicleInfo.getBackground().setAlpha(128);
							 		HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
							  	 }
								 else{
									HomeActivity.mVehicleInfo.setEnabled(true);
									HomeActivity.mVehicleInfo.getBackground().setAlpha(220);
									HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));
								 }
								Utils.savePreferences(FuelLevelStatistics.this,"tiretronics", strTemp);
							}
						
							// A 32-bit reply starting with R.string.seven sets accessory mode by
							// its last protocol byte: R.string.two enters it (close the screen,
							// dim the vehicle-info button, Accessmode 1) and R.string.one leaves
							// it.
							if(strTemp.length() == 32 && strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) && strTemp.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.two))){
							 MahindraApplication.setHomeScreenStatus(true);
							 setResult(Activity.RESULT_OK);
							 finish();
							 Logger.toastMessage(FuelLevelStatistics.this,"Accessory mode");
							 HomeActivity.mVehicleInfo.setEnabled(false);
							 HomeActivity.mVehicleInfo.getBackground().setAlpha(128);
							 HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#80FFFFFF"));
							 Utils.savePreferences(FuelLevelStatistics.this,"Accessmode","1");
							}
							if(strTemp.length() == 32 && strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.seven)) && strTemp.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.one))){
								 	HomeActivity.mVehicleInfo.setEnabled(true);
									HomeActivity.mVehicleInfo.getBackground().setAlpha(220);
									HomeActivity.mVehicleInfo.setTextColor(Color.parseColor("#32cadb"));
									Utils.savePreferences(FuelLevelStatistics.this,"Accessmode","0");
								}
						
							// Every 120-bit reply is saved as firststatusmedia; one that starts
							// with R.string.nineteen is also split below and saved again under the
							// same key.
							if(strTemp.length()==iAudioResourceBinaryResponse){
								Logger.logMessage("Getting firststatusmedia in preference"+strTemp);
								Utils.savePreferences(FuelLevelStatistics.this,"firststatusmedia", strTemp);
							}
							if(strTemp.length()==iStationList){
								Utils.savePreferences(FuelLevelStatistics.this,"ststionlist", strTemp);
							}if((message.length==iRadioBandFreqByteLength) || (strTemp.length()==iRadioBandFreqBinaryLength)){
							Utils.savePreferences(FuelLevelStatistics.this,"fmfreq", strTemp);
						  }
							// Six 8-bit fields at every second protocol byte from 4 to 14 (bits
							// 32, 48, 64, 80, 96 and 112), each saved under its own key.
							if((strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.nineteen)) && strTemp.length()==iCommonResourcebinaryResponseLength)){
								mStrIpodData=strTemp.substring(32, 40);
								Utils.savePreferences(FuelLevelStatistics.this,"IpodData", mStrIpodData);
								mStrUsbData=strTemp.substring(48, 56);
								Utils.savePreferences(FuelLevelStatistics.this,"UsbData", mStrUsbData);
								mStrAuxData=strTemp.substring(64, 72);
								Utils.savePreferences(FuelLevelStatistics.this,"AuxData", mStrAuxData);
								mStrbtAudioData=strTemp.substring(80, 88);
								Utils.savePreferences(FuelLevelStatistics.this,"btAudioData", mStrbtAudioData);
								mStrTunerData=strTemp.substring(96, 104);
								Utils.savePreferences(FuelLevelStatistics.this,"TunerData", mStrTunerData);
								mStrCdData=strTemp.substring(112, 120);
								Utils.savePreferences(FuelLevelStatistics.this,"CdData", mStrCdData);
								Utils.savePreferences(FuelLevelStatistics.this,"firststatusmedia", strTemp);
							}
							
							// A 32-bit reply whose first and last protocol bytes match
							// R.string.four ends the link from the unit's side. iToastChecking
							// becomes -1, the icon is reset, connectionCheck is cleared and the
							// screen returns home; the two branches differ only in the
							// disconnectDevice call.
							if(strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.four)) && strTemp.substring(24, 32).equalsIgnoreCase(getResources().getString(R.string.four)) 
									&& strTemp.length() == iResponseValue){
								BTConnectionControler.iToastChecking = -1;
								if(BTConnectionControler.getInstance().getConnectionState() == 3){
									BTConnectionControler.getInstance().disconnectDevice();
										Logger.toastMessage(FuelLevelStatistics.this , getString(R.string.disconnestedscorpio));
										mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
										MahindraApplication.setHomeScreenStatus(true);
										setResult(Activity.RESULT_OK);
										finish();
										MahindraApplication.connectionCheck = false;
								}								
								else{
									BTConnectionControler.iToastChecking = -1;
									Logger.toastMessage(FuelLevelStatistics.this , getString(R.string.disconnestedscorpio));
									mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
									MahindraApplication.setHomeScreenStatus(true);
									setResult(Activity.RESULT_OK);
									finish();
									MahindraApplication.connectionCheck = false;
								}
							}
							// Only replies with a valid checksum can change the connection flag. A
							// 32-bit reply whose protocol bytes 0, 2 and 3 match two, one and zero
							// connects while CONNECTED is false and disconnects while it is true.
							if(checkResponse(responseArray)){
								Logger.infoMessage("Respnse is TRUE:::");
								if(CONNECTED == false && strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) 
										&& strTemp.length() == iResponseValue && strTemp.substring(16, 24).equals(getResources().getString(R.string.one)) 
										&& strTemp.substring(24, 32).equals(getResources().getString(R.string.zero))){
									 mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth_connected);
									 mBTConnectBluetooth.setTag("Connected");
									 CONNECTED = true;
								}
								else if(CONNECTED == true && strTemp.substring(0, 8).equalsIgnoreCase(getResources().getString(R.string.two)) 
										&& strTemp.length() == iResponseValue && strTemp.substring(16, 24).equals(getResources().getString(R.string.one)) 
										&& strTemp.substring(24, 32).equals(getResources().getString(R.string.zero))){
									Logger.toastMessage(FuelLevelStatistics.this ,getString(R.string.disconnestedscorpio));
									
									BTConnectionControler.iToastChecking = -1;
									mBTConnectBluetooth.setTag("Not Connected");
									// The disconnect, icon reset, flag clear and finish happen
									// only while the state is 3.
									if((BTConnectionControler.getInstance().getConnectionState() == 3)){
										BTConnectionControler.getInstance().disconnectDevice();
										mBTConnectBluetooth.setBackgroundResource(R.drawable.bluetooth);
										CONNECTED = false;
										MahindraApplication.setHomeScreenStatus(true);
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
	 * Reverses getShiftedArray: each byte becomes its binary digits, left-padded to four, and all
	 * are joined, so bytes 0,3,0,14 give 00000011 00001110. Bytes 0 to 15 add exactly four
	 * characters; larger values add more and negative ones 32, which moves every later offset.
	 */
	private String decodeResponse(byte[] message){
		String strTemp = "";
		for(int j = 0;j < message.length;j ++){
			String strBinary = Integer.toBinaryString(Integer.parseInt(""+message[j]));
			if(strBinary.length() < 4){
				int iValue = 4 - strBinary.length();
				for(int i = 0;i < iValue;i++){
					strBinary =  "0"+strBinary;
				}
			}
			strTemp = strTemp + strBinary;
		}
		String[] responseArray = new String[strTemp.length() / 8];
		int j=0;
		for (int i = 0; i < strTemp.length(); i += 8) {
			responseArray[j] = strTemp.substring(i, i + 8);
			j++;
		}
		return strTemp;
	}
	/**
	 * Masks to 0–255 and formats as two lowercase hex digits, for example 14 → "0e" and -1 → "ff".
	 */
	public static String bytesToHex(byte bytes){
		String strResult = "";
		int iValue = bytes&0xFF;
		strResult = strResult+String.format("%02x", iValue);
		return strResult;
	}
	/**
	 * Checks the checksum of a reply split into protocol bytes: byte 0 plus bytes 2 onward, cut to
	 * the low eight bits, must equal byte 1. For the fuel request pattern, 3 + 1 + 10 = 14 matches
	 * 00001110; a sum of 300 (100101100) is cut to 00101100, which is 44. With fewer than two
	 * bytes the index throws, and getData catches it. The method overwrites mStrTempString,
	 * mStrCrcString and iResult, which the request builders also use.
	 */
	private boolean checkResponse(String[] stringArray) {
		mStrTempString = stringArray[0];
		mStrCrcString = stringArray[1];
		iResult = 0;
		for (int j = 2; j < stringArray.length; j++) {
			Logger.infoMessage("Result Firest Value:::::" + iResult);
			iResult += Integer.parseInt(stringArray[j], 2);
			Logger.infoMessage("Result Value:::::" + iResult);
		}
		iResult += Integer.parseInt(mStrTempString, 2);
		String strCrc = toBinaryData(iResult);
		Logger.infoMessage("REceived CRC length::::::" + mStrCrcString.length());
		if (strCrc.length() > 8) {
			strCrc = strCrc.substring(strCrc.length() - 8, strCrc.length());
			Logger.infoMessage("REceived CRC String::::::" + mStrCrcString+ "Calculated CRC String::" + strCrc);
		}
		if (!mStrCrcString.equalsIgnoreCase(strCrc))
			return false;
		else
			return true;
	}
	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		try {
			Logger.logMessage("Inside ON Activity Result:::");
			 if(resultCode == Activity.RESULT_OK){
				 	setResult(Activity.RESULT_OK);
					finish();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Bluetooth button: it clears the update thread reference, then asks whether to disconnect
	 * when the state is 3, or offers a return to the home screen otherwise.
	 */
	public class ButtonListener implements OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bluetooth_settings:
					v.startAnimation(AnimationUtils.loadAnimation(FuelLevelStatistics.this, R.anim.slidew));
					killThread();

					Logger.logMessage("::Connect Pressed");
					if(BTConnectionControler.getInstance().getConnectionState() == 3){
				    	final Dialog globalalert = new Dialog(FuelLevelStatistics.this);
				    	globalalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				    	globalalert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				    	globalalert.setContentView(R.layout.coustomalertdialog);
				    	final TextView alertheader=(TextView)globalalert.findViewById(R.id.alertheader);
				    	alertheader.setText("Proceed to Disconnect?");
				    	alertheader.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
				    	Window window1 = globalalert.getWindow();
				    	window1.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    	window1.setGravity(Gravity.CENTER);
				    	final Button okbt = (Button)globalalert.findViewById(R.id.ok);
				    	Button cancelbt = (Button)globalalert.findViewById(R.id.cancel);
				    	okbt.setOnClickListener(new OnClickListener() {		
							public void onClick(View v) {
								// CONNECTED is set to true before sending so that the unit's reply
								// takes getData's disconnect branch. The checksum is 0 + 1 + 1 =
								// 2, which gives packet bytes 0,0,0,2,0,1,0,1.
								MahindraApplication.iToastCheck = 3;
								CONNECTED =true;
								iResult = Integer.parseInt(toBinaryData(iConnectionRequestCommandIdentifier), 2) + Integer.parseInt(toBinaryData(iConnectionLength), 2) + Integer.parseInt(toBinaryData(iDisConnectionRequestValue), 2); 
								mStrCrcString =  toBinaryData(iResult); 
								mStrTempString = toBinaryData(iConnectionRequestCommandIdentifier) + mStrCrcString + toBinaryData(iConnectionLength) + toBinaryData(iDisConnectionRequestValue);
								btRequestArray = getShiftedArray(mStrTempString);
								if (btRequestArray!=null) {
									sendData(btRequestArray);
								}

								// Recreates the UpdateThread that killThread cleared at the start
								// of the click.
								initiateThread();
								globalalert.dismiss();
					    	}
				    	});
				    	cancelbt.setOnClickListener(new OnClickListener() {
							
							public void onClick(View v) {
								globalalert.dismiss();
							}
						});
				    	globalalert.show();
					}
					else
					{
						final Dialog globalalert = new Dialog(FuelLevelStatistics.this);
				    	globalalert.requestWindowFeature(Window.FEATURE_NO_TITLE);
				    	globalalert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				    	globalalert.setContentView(R.layout.coustomalertdialog);
				    	final TextView alertheader=(TextView)globalalert.findViewById(R.id.alertheader);
				    	alertheader.setText("Please click the bluetooth button from home page. Redirect to home page?");

				    	alertheader.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
				    	Window window1 = globalalert.getWindow();
				    	window1.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				    	window1.setGravity(Gravity.CENTER);

				    	Button okbt = (Button)globalalert.findViewById(R.id.ok);
				    	Button cancelbt = (Button)globalalert.findViewById(R.id.cancel);
				    	okbt.setOnClickListener(new OnClickListener() {		
							public void onClick(View v) {
				    		
								// Returns home the same way as the info button.
								MahindraApplication.setHomeScreenStatus(true);
								setResult(Activity.RESULT_OK);
								finish();
								globalalert.dismiss();
				    		
					    	}
				    	});
				    	cancelbt.setOnClickListener(new OnClickListener() {
							
							public void onClick(View v) {
								globalalert.dismiss();
							}
						});
				    	globalalert.show();
					}
					break;
				default:
					break;
			}
		}
	}
	
}
