/*
 * Shows a string resource in a padded, scrollable TextView built in code. Subclasses change only
 * which resource, by overriding text(), as RecordsActivity does.
 */
package apps.sachin.cricket;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

/**
 * The player's profile, as scrolling text.
 */
public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(20, 20, 20, 20);
		text.setText(text());
		// Lets the plain TextView scroll long text without a ScrollView.
		text.setMovementMethod(new ScrollingMovementMethod());
		setContentView(text);
	}

	/** The string resource this screen shows. */
	protected int text() {
		return R.string.info_text;
	}
}
