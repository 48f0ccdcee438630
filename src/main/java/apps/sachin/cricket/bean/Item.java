/*
 * Read by CustomGridViewAdapter, which puts the title in a TextView and the bitmap in an
 * ImageView.
 */
package apps.sachin.cricket.bean;

import android.graphics.Bitmap;

/**
 * One tile of the home grid: its icon and its title.
 */
public class Item {
	Bitmap image;
	String title;

	public Item(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
