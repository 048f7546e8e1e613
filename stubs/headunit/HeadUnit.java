/*
 * A stand-in for the car's head unit, for Robolectric runs only. It is not the real device and
 * is not part of the app: it plays the head unit's side of the Bluetooth serial link. Callers set
 * the vehicle state in the public fields; every frame sent is computed from them.
 */
package headunit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.activities.HomeActivity;
import com.zalderio.mahindra.xuv.activities.Splash;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public class HeadUnit {
	// Decimal values are text such as "12.5" or "-3.5": whole part and fraction digits as sent.
	public String fuelEconomy = "12.5";
	public int distanceToEmpty = 300;
	// Tyres in the order front left, front right, rear left, rear right, spare.
	public String[] tyrePressure = {"32.0", "32.0", "30.5", "30.5", "33.0"};
	public String[] tyreTemperature = {"30.0", "30.5", "31.0", "31.5", "25.0"};
	// Door bits: 0x20 rear right, 0x10 rear left, 0x08 front right, 0x04 front left, 0x02 bonnet,
	// 0x01 tailgate. Tyre bits: 0x10 spare, 0x08 rear left, 0x04 rear right, 0x02 front right,
	// 0x01 front left.
	public int doorsOpen, highPressure, lowPressure, highTemperature;
	public boolean serviceDue;
	public int speed = 40;
	public boolean autoWiper, autoLamp = true, parkLamp;
	public String outsideTemperature = "31.5";
	public boolean ac = true, econ, recirculation, auto, rearAc;
	public int blower = 3, hvac, vent = 1;
	public String setTemperature = "22.5";
	public boolean imperial;
	// Availability of iPod, USB, AUX, BT audio, tuner, CD.
	public boolean[] sources = {true, true, true, true, true, false};
	// Mode 0 iPod, 1 USB, 2 AUX, 3 BT audio, 4 radio, 5 CD, 255 other; play 0 playing, 1 paused,
	// 5 muted, 6 unmuted; band 0 FM, 1 FM1, 2 FM2, 3 AUTO FM, 4 AM ... 9 DAB; preset 1-6, 0 none.
	public int mode = 4, playStatus, volume = 10, band = 1, preset = 1;
	public String frequency = "98.3";
	public String[] stations = {"98.3", "91.1", "93.5", "94.3", "101.2", "104.8"};
	public String songName = "Song";
	public boolean accessoryMode;
	// Vehicle model 0 (L1) or 1 (L2); the UUID is up to 17 hex digits.
	public int vehicleModel = 1;
	public String uuid = "0123456789abcdef0";
	public boolean busy;

	// Every frame the app sent, as nibbles, in order.
	public final List<List<Integer>> received = new CopyOnWriteArrayList<>();

	private OutputStream toApp;

	/** Sets up the Bluetooth shadows and starts answering the app's requests. */
	public void attach() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
		shadowOf(device).setName(RuntimeEnvironment.getApplication().getString(R.string.device_name_mahindra));
		BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
		shadowOf(headset).addConnectedDevice(device);
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
		BluetoothSocket socket;
		try {
			// Robolectric hands every caller the same socket, so this is the one the app opens.
			socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		toApp = shadowOf(socket).getInputStreamFeeder();
		InputStream fromApp = shadowOf(socket).getOutputStreamSink();
		Thread reader = new Thread(() -> read(fromApp), "head unit");
		reader.setDaemon(true);
		reader.start();
	}

	private void read(InputStream in) {
		List<Integer> nibbles = new ArrayList<>();
		byte[] buffer = new byte[1024];
		try {
			while (true) {
				// The app does not flush, and a blocked pipe read wakes only once a second: poll.
				if (in.available() == 0) {
					Thread.sleep(5);
					continue;
				}
				int n = in.read(buffer);
				for (int i = 0; i < n; i++) {
					nibbles.add(buffer[i] & 15);
				}
				while (nibbles.size() >= 6) {
					int size = 6 + 2 * (nibbles.get(4) * 16 + nibbles.get(5));
					if (nibbles.size() < size) {
						break;
					}
					int[] frame = new int[size / 2];
					for (int i = 0; i < frame.length; i++) {
						frame[i] = nibbles.get(2 * i) * 16 + nibbles.get(2 * i + 1);
					}
					received.add(new ArrayList<>(nibbles.subList(0, size)));
					nibbles.subList(0, size).clear();
					answer(frame[0], Arrays.copyOfRange(frame, 3, frame.length));
				}
			}
		} catch (IOException | InterruptedException e) {
			// The link is gone; nothing more to answer.
		}
	}

	private void answer(int command, int[] p) {
		int v = p.length > 0 ? p[0] : 0;
		switch (command) {
		case 0: // connect (0) or disconnect (1)
			send(frame(2, 0));
			break;
		case 3:
			request(v);
			break;
		case 17:
			if (v == 3 || v == 4) {
				if (mode == 4) {
					preset = (preset + (v == 3 ? 0 : 4)) % 6 + 1;
					frequency = stations[preset - 1];
				}
			}
			if (v == 3 || v == 4 || v == 7 || v == 8) {
				send(mode == 4 ? band() : song());
			} else {
				playStatus = v;
				send(status());
			}
			break;
		case 18:
			mode = v;
			send(status());
			break;
		case 21:
			volume = v;
			send(status());
			break;
		case 25:
			if (v > 0) {
				preset = v;
				frequency = stations[v - 1];
			}
			send(band());
			break;
		case 26:
			band = (band + 1) % 10;
			send(band());
			break;
		case 32:
			stations[v - 1] = (p[1] * 256 + p[2]) + "." + p[4];
			send(stations());
			break;
		case 33:
			imperial = p[1] != 0;
			send(unit());
			break;
		case 36:
			climate(v, p[1]);
			send(climate());
			break;
		case 38:
			setTemperature = (p[0] * 256 + p[1]) + "." + p[3];
			send(climate());
			break;
		default:
			break;
		}
	}

	private void request(int what) {
		switch (what) {
		case 1: send(status(), availability()); break;
		case 8: send(tyres()); break;
		case 10: send(fuel()); break;
		case 11: send(lamp()); break;
		case 23: send(song()); break;
		case 24: send(band()); break;
		case 29: send(stations()); break;
		case 31: send(unit()); break;
		default: break;
		}
	}

	private void climate(int sub, int value) {
		switch (sub) {
		case 0: ac = value == 1; break;
		case 1: econ = value == 1; break;
		case 2: case 5: blower = value; break;
		case 4: recirculation = value == 1; break;
		case 6: auto = value == 1; break;
		case 7: vent = value; break;
		case 8: rearAc = value == 1; break;
		default: break;
		}
	}

	public void pushWarnings() {
		int[] w = new int[61];
		w[2] = doorsOpen;
		w[5] = highPressure;
		w[8] = lowPressure;
		w[11] = highTemperature;
		w[52] = b(serviceDue);
		send(frame(13, w));
	}

	public void pushOverSpeed() {
		send(frame(6, 0, speed >> 8, speed & 255, 0, 0, 0, 0));
	}

	public void pushVehicleConfiguration() {
		int[] c = new int[42];
		for (int i = 0; i < uuid.length(); i++) {
			c[1 + i] = Character.digit(uuid.charAt(i), 16);
		}
		c[20] = 2;
		c[21] = vehicleModel;
		send(frame(5, c));
	}

	public void pushAccessoryMode() {
		send(frame(7, accessoryMode ? 2 : 1));
	}

	public void pushPoll() {
		send(frame(1, b(busy)));
	}

	/** The ack that answers a connect or disconnect request, sent unasked. */
	public void pushAck() {
		send(frame(2, 0));
	}

	public void pushFuel() {
		send(fuel());
	}

	public void pushClimate() {
		send(climate());
	}

	private byte[] fuel() {
		int[] e = number(fuelEconomy);
		return frame(10, 0, e[1], 46, e[3], 0, distanceToEmpty >> 8, distanceToEmpty & 255);
	}

	private byte[] tyres() {
		List<Object> p = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			p.addAll(Arrays.asList(0, number(tyrePressure[i]), 0, number(tyreTemperature[i])));
		}
		return frame(8, p.toArray());
	}

	private byte[] lamp() {
		return frame(11, 0, b(autoWiper), 0, b(autoLamp), 0, b(parkLamp), 0, number(outsideTemperature));
	}

	private byte[] unit() {
		return frame(31, 0, b(imperial));
	}

	private byte[] climate() {
		return frame(36, 0, b(ac), 0, b(econ), 0, blower, 0, number(setTemperature), 0, b(recirculation),
				0, hvac, 0, b(auto), 0, vent, 0, b(rearAc));
	}

	private byte[] status() {
		return frame(20, 0, playStatus, 0, mode, 0, volume);
	}

	private byte[] availability() {
		int[] a = new int[12];
		for (int i = 0; i < 6; i++) {
			a[2 * i + 1] = b(sources[i]);
		}
		return frame(19, a);
	}

	private byte[] band() {
		return frame(24, 0, band, 0, flag(frequency), text(frequency, 8), 0, preset);
	}

	private byte[] stations() {
		List<Object> p = new ArrayList<>();
		for (String s : stations) {
			p.addAll(Arrays.asList(0, flag(s), text(s, 8)));
		}
		return frame(29, p.toArray());
	}

	private byte[] song() {
		return frame(23, text(songName, 57), 0, 0, 0, 0);
	}

	private static int b(boolean on) {
		return on ? 1 : 0;
	}

	// 1 when the text is a name rather than a frequency.
	private static int flag(String s) {
		return s.matches("[0-9.]*") ? 0 : 1;
	}

	private static int[] text(String s, int n) {
		int[] t = new int[n];
		for (int i = 0; i < Math.min(n, s.length()); i++) {
			t[i] = s.charAt(i);
		}
		return t;
	}

	// Sign bit and 15-bit whole part, a '.' byte, then the fraction digits as a number.
	private static int[] number(String s) {
		String[] parts = s.replace("-", "").split("\\.");
		int whole = Integer.parseInt(parts[0]);
		int fraction = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
		return new int[] {(s.startsWith("-") ? 128 : 0) | whole >> 8, whole & 255, 46, fraction};
	}

	/** Command, checksum, length, payload; each byte as two nibbles, each nibble + 80. */
	private static byte[] frame(int command, Object... parts) {
		List<Integer> p = new ArrayList<>();
		for (Object o : parts) {
			if (o instanceof int[]) {
				for (int x : (int[]) o) {
					p.add(x);
				}
			} else {
				p.add((Integer) o);
			}
		}
		int sum = command + p.size();
		for (int x : p) {
			sum += x;
		}
		p.add(0, p.size());
		p.add(0, sum & 255);
		p.add(0, command);
		byte[] out = new byte[2 * p.size()];
		for (int i = 0; i < p.size(); i++) {
			out[2 * i] = (byte) (80 + (p.get(i) >> 4));
			out[2 * i + 1] = (byte) (80 + (p.get(i) & 15));
		}
		return out;
	}

	/** Writes whole frames in one write, so the app reads no partial frame. */
	private synchronized void send(byte[]... frames) {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		for (byte[] f : frames) {
			all.writeBytes(f);
		}
		try {
			toApp.write(all.toByteArray());
			toApp.flush();
		} catch (IOException e) {
			// The app side is gone.
		}
	}

	/**
	 * Starts Splash with this head unit attached and runs the clock until Home is connected:
	 * Bluetooth link up (state 3) and the connect ack handled.
	 */
	public HomeActivity start() {
		attach();
		// Not busy, so Home's connect request is not held back; the app reads it once connected.
		pushPoll();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle(2000);
		HomeActivity activity = open(splash, HomeActivity.class);
		// Earlier tests in this JVM leave the app's static link flags set: wait for this link's
		// first request (the connect request) and its ack.
		idleUntil(() -> !received.isEmpty() && BTConnectionControler.getInstance().getConnectionState() == 3
				&& HomeActivity.CONNECTED && MahindraApplication.connectionCheck);
		return activity;
	}

	/** Runs the clock until from starts an activity, checks that it is a type, and creates and shows it. */
	public static <T extends Activity> T open(Activity from, Class<T> type) {
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		if (!next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + next.getComponent().getClassName());
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Runs the main looper's clock for the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the clock in small steps, giving the link's threads real time, until done holds. */
	public static void idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			idle(50);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (!done.getAsBoolean()) {
			throw new AssertionError("not reached after 30 s of clock");
		}
	}
}
