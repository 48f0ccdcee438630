/*
 * Immutable pair read by TitleNavigationAdapter: the title goes into a TextView, the icon id into
 * ImageView.setImageResource.
 */
package apps.cricket.actionbar;

/**
 * One entry of the action bar's list navigation: a title and an icon resource.
 */
public class SpinnerNavItem {

	private String title;
	private int icon;

	public SpinnerNavItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
