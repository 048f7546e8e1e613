/*
 * Finds a headset-profile device that is already connected and whose name matches one of two
 * expected names, then opens a serial link to it through one shared BluetoothSerialService.
 * initiateConnection requests the headset proxy, replaces the serial service, and after a delay
 * runs a runnable that reads the proxy's connected devices, picks an address, and calls start then
 * connect. The service reports back through mHandlerBT. State changes close the proxy, pace a
 * warning toast or reset vehicle status fields, and read buffers are copied and passed to
 * UpdateThread.receiveData. Callers reach the single instance through getInstance and use
 * getConnectionState, sendPacket and disconnectDevice against the same static service.
 */
package com.zalderio.mahindra.xuv.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.activities.HomeActivity;
import com.zalderio.mahindra.xuv.application.MahindraApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * This class connects the selected paired device.
 */

public class BTConnectionControler {

    /**
     * Bluetooth DEVICE_NAME.
     */

    public static final String DEVICE_NAME = "device_name";
    /**
     * Delay in ms before the warning toast that is shown when the headset proxy is still missing
     * at the time the delayed connection runnable runs.
     */
    private static final long DelayforSameResponse = 2200;
    /**
     * Bluetooth REQUEST_ENABLE_BT.
     */
    private static final int REQUEST_ENABLE_BT = 12;
    /**
     * Debug TAG.
     */

    private static final String TAG = "HeadsetProfile";
    /**
     * Message Type.
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * Message Type.
     */
    public static final int MESSAGE_READ = 2;

    /**
     * Message Type.
     */
    public static final int MESSAGE_WRITE = 3;
    /**
     * Message Type.
     */
    public static final int MESSAGE_DEVICE_NAME = 4;
    /**
     * Message Type.
     */
    public static final int MESSAGE_TOAST = 5;
    /**
     * Debug Mode.
     */
    private static boolean verbose = true;
    /**
     * Initiate Device Bluetooth.
     */
    public static BluetoothAdapter mBtAdapter;

    /**
     * Class Object.
     */
    public static BluetoothSerialService mSerialService = null;
    /**
     * UpdateThread.IUpdateDataInterface Interface.
     */
    private static UpdateThread.IUpdateDataInterface dataInterface;
    /**
     * Counter that paces the state-0 toast in mHandlerBT. Starting at -1, it climbs to 0 and then
     * 1 on the first two state-0 messages, and the third message shows the toast and resets it to
     * -1, so one toast appears per three such messages.
     */
    public static int iToastChecking = -1;
    /**
     * Lazily created single instance returned by getInstance.
     */
    static BTConnectionControler miConnectionControler;
    /**
     * Delay in ms before the connection runnable runs. initiateConnection rewrites it on each
     * call: 1200 when MahindraApplication.TimeCheck is false and 100 when it is true.
     */
    private static long DelayforConnection = 1200;
    /**
     * Context of the UI.
     */
    Context mContext;
    /**
     * Address picked by the last connection runnable. It is set to null when the proxy lists no
     * devices, and it keeps its earlier value when devices are listed but none of them matches a
     * name.
     */
    public String DEVICE_ADDRESS;
    List<BluetoothDevice> deviceList;
    /**
     * Objects Declaration.
     */
    private BluetoothHeadset mBluetoothHeadset;
    /**
     * Parallel lists rebuilt on each run of the runnable: index i of deviceAddress and index i of
     * deviceName describe the same connected device.
     */
    private ArrayList<String> deviceAddress;
    private ArrayList<String> deviceName;
    /**
     * Boolean Declaration.
     */
    private boolean mIsProfileReady;
    /**
     * Name of the connected device.
     */
    private String mConnectedDeviceName = null;
    /**
     * Last list read from the headset proxy. When the proxy is null on a later run, this field
     * keeps the earlier list instead of being cleared.
     */
    List<BluetoothDevice> devices = null;
    /**
     * ServiceListener.
     */
    private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        /**
         * OnServiceConnected In Overriding Method.
         * parameters profile & proxy Declarations.
         */
        public void onServiceConnected(int profile, BluetoothProfile proxy) {

            // It is safe to cast.
            if (profile == BluetoothProfile.HEADSET)
                mBluetoothHeadset = (BluetoothHeadset) proxy;
        }

        /**
         * OnServiceDisconnected In Overriding Method.
         * parameter profile Declarations.
         */
        public void onServiceDisconnected(int profile) {
            // Dropping the reference when the headset service goes away makes the connection
            // runnable and the state-0 branch of mHandlerBT treat the proxy as absent.
            if (profile == BluetoothProfile.HEADSET)
                mBluetoothHeadset = null;
        }
    };

    /**
     * Constructor.
     */

    private BTConnectionControler() {
    }

    /**
     * Method to get instance.
     *
     * @return the shared instance
     */

    public static BTConnectionControler getInstance() {
        // Creates the instance on the first call only; later calls return the same object, so the
        // context, handler and address fields are shared by every caller.
        if (miConnectionControler == null) {
            miConnectionControler = new BTConnectionControler();
            return miConnectionControler;

        } else {
            return miConnectionControler;
        }

    }

    /**
     * The Handlers created here post to the calling thread's Looper, so this must be called on a
     * Looper thread. The proxy request is asynchronous: mBluetoothHeadset is only filled in later
     * by mProfileListener, and the delayed runnable depends on that.
     */
    public void initiateConnection(final Context context) {

        // On a device without Bluetooth, getDefaultAdapter returns null and the next call throws;
        // this try logs the exception and nothing is scheduled.
        try {

            // Get the local Bluetooth adapter
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();

            // Get the adapter.
            mBtAdapter.getProfileProxy(context, mProfileListener,
                    BluetoothProfile.HEADSET);
            mContext = context;
            // Each call replaces the shared serial service with a new one, after stopping the
            // previous instance so its socket and threads end.
            if (mSerialService != null) {
                mSerialService.stop();
            }
            // The new service reports its state and its reads to mHandlerBT, so every message
            // handled below arrives on this object's handler.
            mSerialService = new BluetoothSerialService(context, mHandlerBT);
            if (!MahindraApplication.TimeCheck) {
                DelayforConnection = 1200;
            } else {
                DelayforConnection = 100;
            }

            // Posting the work instead of running it now gives the profile proxy callback time to
            // arrive. For example, with TimeCheck false the device list is read 1200 ms after this
            // call.
            Handler handler = new Handler();
            Runnable r = new Runnable() {

                @Override
                public void run() {

                    // When there is no proxy yet, a warning toast is queued 2200 ms later and the
                    // code goes on with whatever devices already held.
                    if (mBluetoothHeadset != null) {
                        devices = mBluetoothHeadset
                                .getConnectedDevices();
                    }else{
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {
                                Logger.toastMessage(mContext, "TUV300 not connected. Please check the Infotainment system...");
                            }
                        };
                        handler.postDelayed(r, DelayforSameResponse);

                    }


                    // Both lists start empty on every run, so names from an earlier run can never
                    // match.
                    deviceAddress = new ArrayList<String>();
                    deviceName = new ArrayList<String>();

                    if (devices != null && devices.size() > 0) {
                        for (BluetoothDevice device : devices) {
                            // A device whose name is not known yet is listed as "", so it
                            // matches no name and keeps both lists in step.
                            deviceName.add(device.getName() != null ? device.getName() : "");
                            deviceAddress.add(device.getAddress().toString());
                        }

                    }

                    // The first device whose name equals either expected name, ignoring case,
                    // supplies the address. For example, if the second listed name is the fixed
                    // name in a different case, index 1 is chosen and the loop stops.
                    if (deviceName != null && deviceAddress != null && deviceName.size() > 0) {
                        for (int i = 0; i < deviceAddress.size(); i++) {
                            if (deviceName.get(i).equalsIgnoreCase("TUV300")
                                    || deviceName.get(i).equalsIgnoreCase(
                                    context.getString(R.string.device_name_mahindra))) {
                                DEVICE_ADDRESS = deviceAddress.get(i);
                                break;
                            }

                        }
                    } else {

                        // When no device is connected at all, the address is cleared, which leads
                        // to the not-paired branch below.
                        DEVICE_ADDRESS = null;

                    }

                    if (DEVICE_ADDRESS != null) {
                        if (!TextUtils.isEmpty(DEVICE_ADDRESS)) {

                            Logger.logMessage("Device Chosen: " + DEVICE_ADDRESS);
                            // The service is started and connected only when it reports state 0;
                            // in any other state this run leaves the existing link alone.
                            // iConnectionCheck is set to 0 only when connect returns without
                            // throwing.
                            if (mSerialService != null && mSerialService.getState() == 0) {
                                mSerialService.start();

                                BluetoothDevice device = (mBtAdapter
                                        .getRemoteDevice(DEVICE_ADDRESS));
                                try {


                                    mSerialService.connect(device);
                                    MahindraApplication.iConnectionCheck = 0;
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                            Logger.logMessage("Device Connected:::::");
                        } else {
                            // Empty-address path: marks Home as not paired, shows the pairing
                            // toast, and sets iToastCheck to 3 and iConnectionCheck to 1, the same
                            // values the null-address path below sets.
                            HomeActivity.strPaired = "NoPaired";
                            Logger.toastMessage(context, "Please pair the device with TUV300.");
                            MahindraApplication.iToastCheck = 3;
                            MahindraApplication.iToastCheck = 3;
                            MahindraApplication.iConnectionCheck = 1;
                        }
                    } else {

                        HomeActivity.strPaired = "NoPaired";
                        Logger.toastMessage(context, "Please pair the device with TUV300.");
                        MahindraApplication.iToastCheck = 3;
                        MahindraApplication.iConnectionCheck = 1;
                    }

                }
            };
            handler.postDelayed(r, DelayforConnection);
        } catch (Exception e) {
            Logger.logMessage("Error::::::::::::::::::::"
                    + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * onActivityResult In Overiding Method. parameters Requestcode,rResultCode
     * & data Declarations.
     */

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
    }

    /**
     * The Handler that gets information back from the
     * BluetoothSerialService.
     */
    private final Handler mHandlerBT = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what selects the kind of report from the serial service, and msg.arg1 carries
            // its number: a state for MESSAGE_STATE_CHANGE, a byte count for MESSAGE_READ. An
            // exception in any branch is printed and the message is dropped.
            try {
                switch (msg.what) {
                    case MESSAGE_STATE_CHANGE:
                        Logger.infoMessage("MESSAGE_STATE_CHANGE: " + msg.arg1);
                        // msg.arg1 holds the serial service state
                        switch (msg.arg1) {

                            // State 0: the headset proxy is closed and set to null, so the next
                            // initiateConnection has to obtain a new proxy before it can list
                            // devices.
                            case 0:
                                Logger.logMessage(" Not COnnnected:::::");
                                if (mBluetoothHeadset != null) {

                                    mBtAdapter.closeProfileProxy(
                                            BluetoothProfile.HEADSET,
                                            mBluetoothHeadset);
                                    mBluetoothHeadset = null;
                                }
                                // Per iToastChecking, this branch shows the toast on every third
                                // state-0 message.
                                if (iToastChecking == 1) {
                                    iToastChecking = -1;
                                    Logger.toastMessage(mContext, "TUV300 not connected. Please check the Infotainment system...");

                                } else {
                                    iToastChecking++;
                                }

                                break;
                            case 2:
                                Logger.logMessage("Connecting::::::::::::::::::::");
                                break;
                            case 3:
                                Logger.logMessage(" Successfully Connected to::::" + mConnectedDeviceName);
                                break;
                            // State 4: the five status strings in MahindraApplication go back to
                            // "0". UpdateThread's socket and periodic work are stopped, and
                            // socketClosingCheck is raised, only when socketClosingData is set.
                            case 4:
                                MahindraApplication.strDoorCheck = "0";
                                MahindraApplication.strLowTirePress = "0";
                                MahindraApplication.strHighTirePress = "0";
                                MahindraApplication.strHighTireTemp = "0";
                                MahindraApplication.strServiceCheck = "0";
                                Logger.logMessage(" Dis COnnnected:::::");
                                if (MahindraApplication.socketClosingData) {
                                    UpdateThread.socketDisconnect();
                                    UpdateThread.stopPeriodicMethod();
                                    MahindraApplication.socketClosingCheck = true;
                                }
                                break;
                            default:
                                break;

                        }
                        break;
                    case MESSAGE_WRITE:

                        break;
                    case MESSAGE_READ:
                        // readBuf can be longer than the data read, so only the first arg1 bytes
                        // are copied. For example, arg1 = 3 passes a 3-byte array to
                        // UpdateThread.receiveData. An arg1 larger than the buffer throws, and the
                        // catch below handles it.
                        byte[] readBuf = (byte[]) msg.obj;
                        // construct a copy of the valid bytes in the buffer
                        byte[] recievedbytes = new byte[msg.arg1];
                        for (int i = 0; i < msg.arg1; i++) {
                            recievedbytes[i] = readBuf[i];
                        }
                        UpdateThread.receiveData(recievedbytes);
                        break;
                    // The name stored here is used only in the state-3 log line.
                    case MESSAGE_DEVICE_NAME:
                        // save the connected device's name
                        mConnectedDeviceName = msg.getData().getString(
                                DEVICE_NAME);
                        Logger.logMessage(" Connected to "
                                + mConnectedDeviceName);
                        break;
                    case MESSAGE_TOAST:
                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Stops the serial service if it exists.
     */
    public void disconnectDevice() {
        // The service reference is kept after stop, so getConnectionState and sendPacket still
        // reach this same service afterwards.
        if (mSerialService != null) {
            mSerialService.stop();

        }

    }

    /**
     * Expands each byte into eight characters, most significant bit first: the byte is shifted
     * left by i mod 8 and bit 0x80 is tested. For example, {0x05} gives "00000101", and an empty
     * array gives "".
     */
    public static String toBinary(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * Byte.SIZE);
        for (int i = 0; i < bytes.length * Byte.SIZE; i++)
            sb.append((bytes[i / Byte.SIZE] << i % Byte.SIZE & 0x80) == 0 ? '0'
                    : '1');
        return sb.toString();
    }

    /**
     * Returns 0 (not connected) when mSerialService is null or getState throws, so callers that
     * test for 3 see no connection in both cases.
     */
    public int getConnectionState() {
        int i = 0;
        try {
            i = mSerialService.getState();
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Writes through the shared serial service without checking its state; when there is no
     * service, the packet is only logged and dropped.
     */
    public void sendPacket(byte[] para) {
        if (mSerialService != null) {
            Logger.logMessage("Controller:::::connectin is not null:::");
            mSerialService.write(para);
        } else {
            Logger.logMessage("connectin is null:::");
        }

    }
}
