/*
 * Adds a SocialMedia fragment for the fans page to the content area; skipped on recreation, when
 * the fragment manager restores the one already added.
 */
package apps.sachin.cricket;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts the SocialMedia fragment on the fans page.
 */
public class FansTalk extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, SocialMedia.newInstance(getString(R.string.fans_page)))
					.commit();
		}
	}
}
