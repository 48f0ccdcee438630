package apps.sachin.cricket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Starts the activity the way Android does: the manifest's launcher intent. */
	static ActivityController<? extends Activity> launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("apps.sachin.cricket");
		Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, launcher).setup();
	}

	/** Taps the home tile with this title and returns the intent it started. */
	static Intent tap(String title) throws Exception {
		HomeActivity home = (HomeActivity) launch().get();
		GridView grid = home.findViewById(R.id.gridView1);
		for (int i = 0; i < grid.getCount(); i++) {
			if (home.gridArray.get(i).getTitle().equals(title)) {
				grid.performItemClick(null, i, 0);
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void launcherStartsHomeWithNineTiles() throws Exception {
		HomeActivity home = (HomeActivity) launch().get();
		GridView grid = home.findViewById(R.id.gridView1);
		assertEquals(9, grid.getAdapter().getCount());
	}
}
