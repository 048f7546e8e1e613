/*
 * Covers Home's Bluetooth button and tiles. The first test checks five things: the link comes up
 * with the CONNECT frame; a confirmed tap sends DISCONNECT and switches the icon back; a later tap
 * still tries to connect despite an unnamed headset device; and a disabled adapter brings up the
 * enable dialog. The second test checks that accessory mode dims the tiles, that a busy head unit
 * refuses the disconnect with a toast, and that a fresh Home with no link dims nothing.
 */
package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.widget.Button;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;
import com.zalderio.mahindra.xuv.utils.BluetoothSerialService;
import com.zalderio.mahindra.xuv.utils.Utils;

import headunit.HeadUnit;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home's link to the head unit, from the app's start, against the head-unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Matched by List.equals against the frames HeadUnit records in received, so element count,
	 * order and values must all match exactly.
	 */
	private static final Object CONNECT = Arrays.asList(0, 0, 0, 1, 0, 1, 0, 0);
	private static final Object DISCONNECT = Arrays.asList(0, 0, 0, 2, 0, 1, 0, 1);

	private static String header(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.alertheader)).getText().toString();
	}

	private static int icon(Button button) {
		// The drawable resource the background was created from, which tells the icons apart.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	private static String toast() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message)).getText().toString();
	}

	@Test
	public void connectsDisconnectsAndAsksToEnableBluetooth() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		Button bluetooth = home.findViewById(R.id.bluetooth_settings);
		assertEquals(R.drawable.bluetooth_connected, icon(bluetooth));
		assertTrue(headUnit.received.contains(CONNECT));

		// The button stays disabled for 2.5 s after start and after each tap.
		HeadUnit.idle(2500);
		bluetooth.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.disconnect), header(dialog));
		dialog.findViewById(R.id.ok).performClick();
		// Waits for the flag before checking the frame and the icon.
		HeadUnit.idleUntil(() -> !HomeActivity.CONNECTED);
		assertTrue(headUnit.received.contains(DISCONNECT));
		assertEquals(R.drawable.bluetooth, icon(bluetooth));

		// A connected device whose name is not known yet is passed over: a tap still finds the head unit.
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		adapter.getProfileProxy(home, new BluetoothProfile.ServiceListener() {
			public void onServiceConnected(int profile, BluetoothProfile headset) {
				shadowOf((BluetoothHeadset) headset).addConnectedDevice(adapter.getRemoteDevice("00:11:22:33:44:66"));
			}

			public void onServiceDisconnected(int profile) {
			}
		}, BluetoothProfile.HEADSET);
		HeadUnit.idle(2500);
		bluetooth.performClick();
		HeadUnit.idle(500);
		// The connecting toast shows that the tap went on to look for the head unit.
		assertEquals(home.getString(R.string.connecting), toast());

		// With Bluetooth off, a tap asks to enable it instead of connecting.
		shadowOf(adapter).setEnabled(false);
		HeadUnit.idle(2500);
		bluetooth.performClick();
		assertEquals(home.getString(R.string.bluetoothenable), header(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void dimsTilesInAccessoryModeAndRefusesRequestsWhileBusy() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.accessoryMode = true;
		headUnit.pushAccessoryMode();
		// 0x80 is 128 of 255, about half opacity.
		HeadUnit.idleUntil(() -> HomeActivity.mVehicleInfo.getBackground().getAlpha() == 0x80);
		assertEquals(0x80, HomeActivity.mWarnings.getBackground().getAlpha());

		headUnit.busy = true;
		headUnit.pushPoll();
		// "00000001" under Polling is the stored busy status; the wait makes sure Home has seen
		// it.
		HeadUnit.idleUntil(() -> Utils.readPreferences(home, "Polling", "0").equals("00000001"));
		HeadUnit.idle(2500);
		HomeActivity.mBTConnectBluetooth.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(home.getString(R.string.ivibusy), toast());
		// Half a second later, no DISCONNECT frame has reached HeadUnit.
		HeadUnit.idle(500);
		assertFalse(headUnit.received.contains(DISCONNECT));

		// The refused disconnect leaves the link up: the next tap reconnects and closes the link it replaces.
		BluetoothSerialService link = BTConnectionControler.mSerialService;
		HeadUnit.idle(2000);
		HomeActivity.mBTConnectBluetooth.performClick();
		// The old link was closed when the tap replaced it, so its state is 0 even though no
		// disconnect went out.
		assertEquals(0, link.getState());

		// With no link at all, as in a fresh process, the stored accessory mode dims nothing.
		BTConnectionControler.mSerialService = null;
		Robolectric.buildActivity(HomeActivity.class).setup();
		// 0xDC, which is 220 of 255, is the undimmed alpha, against 0x80 when dimmed.
		assertEquals(0xDC, HomeActivity.mVehicleInfo.getBackground().getAlpha());
	}
}
