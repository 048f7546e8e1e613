package com.zalderio.mahindra.xuv.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalderio.mahindra.tuv.R;
import com.zalderio.mahindra.xuv.utils.Utils;

import headunit.HeadUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opens the audio screen from the start, the way a user does, against the head-unit stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AudioControlTest {

	@Test
	public void showsTheHeadUnitAndSendsSourcePresetVolumeAndPause() {
		HeadUnit headUnit = new HeadUnit();
		HomeActivity home = headUnit.start();
		headUnit.volume = 12;
		headUnit.songName = "Night Drive";
		HomeActivity.mControls.performClick();
		VehicleControls controls = HeadUnit.open(home, VehicleControls.class);

		// Opened while the head unit is busy, before any status is stored: the startup request
		// and the centre button are held back without stopping the screen.
		headUnit.busy = true;
		headUnit.pushPoll();
		HeadUnit.idleUntil(() -> Utils.readPreferences(home, "Polling", "0").equals("00000001"));
		AudioControl busy = open(controls);
		HeadUnit.idle(600);
		busy.findViewById(R.id.audcenter).performClick();
		busy.findViewById(R.id.info).performClick();
		headUnit.busy = false;
		headUnit.pushPoll();
		HeadUnit.idleUntil(() -> Utils.readPreferences(home, "Polling", "0").equals("00000000"));

		// First visit: the station list is shown in MHz before any band message has come.
		AudioControl first = open(controls);
		ListView list = first.findViewById(R.id.drawer);
		HeadUnit.idleUntil(() -> list.getAdapter() != null);
		assertEquals("98.3 MHz", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		first.findViewById(R.id.info).performClick();

		// Second visit, no band change in between: the stored list is shown in MHz, the unit the
		// screen starts with; the Radio tab again moves to the next band.
		AudioControl audio = open(controls);
		ListView stored = audio.findViewById(R.id.drawer);
		assertEquals("98.3 MHz", ((TextView) stored.getAdapter().getView(0, null, stored)).getText().toString());
		SeekBar volume = audio.findViewById(R.id.audio_volume);
		HeadUnit.idleUntil(() -> volume.getProgress() == 12);
		View radio = audio.findViewById(R.id.band);
		assertEquals(R.drawable.band_hover, shadowOf(radio.getBackground()).getCreatedFromResId());
		radio.performClick();
		HeadUnit.idleUntil(() -> text(audio, R.id.fm).equals("FM2"));
		assertEquals("98.3", text(audio, R.id.fmtext));
		// After auto-store the frequency shows "--.-": a long press on a preset stores nothing.
		headUnit.frequency = "AUTOSTOR";
		radio.performClick();
		HeadUnit.idleUntil(() -> text(audio, R.id.fmtext).equals("  --.-"));
		stored.getOnItemLongClickListener().onItemLongClick(stored, null, 0, 0);
		int h = volume.getHeight();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, h / 2f, 0));
		}
		HeadUnit.idleUntil(() -> headUnit.volume == 50);
		audio.findViewById(R.id.info).performClick();

		// Third visit: the presets come from the stored list; tap preset 3, then USB and next.
		AudioControl again = open(controls);
		ListView presets = again.findViewById(R.id.drawer);
		// The view of the highlighted preset 1, recycled for another row, is no longer highlighted.
		TextView row = (TextView) presets.getAdapter().getView(0, null, presets);
		presets.getAdapter().getView(1, row, presets);
		assertEquals(Color.WHITE, row.getCurrentTextColor());
		again.findViewById(R.id.imageView1).performClick();
		HeadUnit.idle(500);
		presets.performItemClick(presets.getChildAt(2), 2, 2);
		HeadUnit.idleUntil(() -> text(again, R.id.fmtext).equals("93.5"));
		assertEquals(3, headUnit.preset);
		View usb = again.findViewById(R.id.usb);
		usb.performClick();
		HeadUnit.idleUntil(() -> shadowOf(usb.getBackground()).getCreatedFromResId() == R.drawable.usb_hover);
		assertEquals(1, headUnit.mode);
		again.findViewById(R.id.audrightbefore).performClick();
		HeadUnit.idleUntil(() -> text(again, R.id.songname).equals("Night Drive"));
		// Centre while playing (status 0) asks for pause (1).
		again.findViewById(R.id.audcenter).performClick();
		HeadUnit.idleUntil(() -> headUnit.playStatus == 1);
		// Band, then iPod and band again before the head unit answers: the second band press
		// switches the source back to band.
		again.findViewById(R.id.band).performClick();
		HeadUnit.idleUntil(() -> headUnit.mode == 4);
		int sent = headUnit.received.size();
		again.findViewById(R.id.ipod).performClick();
		again.findViewById(R.id.band).performClick();
		HeadUnit.idleUntil(() -> headUnit.received.size() == sent + 2 && headUnit.mode == 4);
	}

	private static AudioControl open(VehicleControls controls) {
		controls.findViewById(R.id.audio_controls).performClick();
		return HeadUnit.open(controls, AudioControl.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
