/*
 * Reuses Info's screen, swapping in the records string resource.
 */
package apps.sachin.cricket;

/**
 * The player's records, shown the same way as Info.
 */
public class RecordsActivity extends Info {

	@Override
	protected int text() {
		return R.string.records_text;
	}
}
