package com.zalderio.mahindra.xuv.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zalderio.mahindra.xuv.activities.HomeActivity;

import headunit.HeadUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How UpdateThread splits reads into frames, answers polls and watches for silence. */
@RunWith(RobolectricTestRunner.class)
public class UpdateThreadTest {
	private final List<String> frames = new ArrayList<>();

	/** Makes a recording screen the current one, as a fresh process would: no check timer yet. */
	private Activity screen() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateThread.handler = null;
		new UpdateThread(null, data -> frames.add(Arrays.toString(data)), activity);
		return activity;
	}

	private static byte[] wire(int... nibbles) {
		byte[] out = new byte[nibbles.length];
		for (int i = 0; i < nibbles.length; i++) {
			out[i] = (byte) (nibbles[i] + 80);
		}
		return out;
	}

	@Test
	public void splitsWholeFramesAndDropsAPartialOne() {
		screen();
		UpdateThread.receiveData(wire(0, 7, 0, 10, 0, 1, 0, 2,
				0, 6, 5, 8, 0, 2, 0, 0, 5, 0,
				0, 7, 0, 10, 0, 1, 0));
		assertEquals(Arrays.asList("[0, 7, 0, 10, 0, 1, 0, 2]", "[0, 6, 5, 8, 0, 2, 0, 0, 5, 0]"), frames);
	}

	@Test
	public void answersAPollAndStoresItsValue() {
		HeadUnit headUnit = new HeadUnit();
		List<Integer> reply = Arrays.asList(0, 1, 0, 2, 0, 1, 0, 0);
		HomeActivity home = headUnit.start();
		// start() sent a poll too: let its reply pass first.
		HeadUnit.idleUntil(() -> headUnit.received.contains(reply));
		headUnit.received.clear();
		headUnit.busy = true;
		headUnit.pushPoll();
		HeadUnit.idleUntil(() -> !headUnit.received.isEmpty());
		assertEquals(Arrays.asList(reply), headUnit.received);
		assertEquals("00000001", Utils.readPreferences(home, "Polling", "0"));
	}

	@Test
	public void reportsADisconnectOnceAfterTwentySecondsOfSilence() {
		Activity activity = screen();
		UpdateThread.receiveData(wire(0, 7, 0, 10, 0, 1, 0, 2));
		// The check reads the wall clock, which the test's clock does not move: date the last frame back.
		Utils.savePreferences(activity, "PollingTime", System.currentTimeMillis() - 21000 + "");
		HeadUnit.idle(11000);
		assertEquals(Arrays.asList("[0, 7, 0, 10, 0, 1, 0, 2]", "[0, 4, 0, 5, 0, 1, 0, 4]"), frames);
		HeadUnit.idle(11000);
		assertEquals(2, frames.size());
	}
}
