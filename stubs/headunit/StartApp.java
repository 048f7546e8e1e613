/*
 * Launcher for Robolectric runs: starts the app from Splash with the head-unit stand-in
 * (HeadUnit, not the real device) attached and prints what the connected home screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
package headunit;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.zalderio.mahindra.xuv.activities.HomeActivity;
import com.zalderio.mahindra.xuv.application.MahindraApplication;
import com.zalderio.mahindra.xuv.utils.BTConnectionControler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// Native graphics, so a drawable's alpha reads as drawn.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() {
		HomeActivity home = new HeadUnit().start();
		System.out.println("Home screen");
		System.out.println("  connection state " + BTConnectionControler.getInstance().getConnectionState()
				+ ", connected " + (HomeActivity.CONNECTED && MahindraApplication.connectionCheck));
		show(home, "bluetooth", HomeActivity.mBTConnectBluetooth);
		show(home, "info", HomeActivity.mInformation);
		show(home, "menu", HomeActivity.mSettings);
		show(home, "vehicle info", HomeActivity.mVehicleInfo);
		show(home, "vehicle controls", HomeActivity.mControls);
		show(home, "warnings", HomeActivity.mWarnings);
		show(home, "reminders", HomeActivity.mReminders);
		show(home, "personal info", HomeActivity.mPersonalInfo);
	}

	private static void show(HomeActivity home, String name, Button b) {
		int image = shadowOf(b.getBackground()).getCreatedFromResId();
		System.out.println("  " + name + ": \"" + b.getText() + "\", "
				+ (b.isEnabled() ? "enabled" : "disabled") + ", alpha " + b.getBackground().getAlpha()
				+ ", image " + (image > 0 ? home.getResources().getResourceEntryName(image)
				: b.getBackground().getClass().getSimpleName()));
	}
}
