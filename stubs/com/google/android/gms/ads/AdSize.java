// Stand-in for Google Mobile Ads' banner size.
package com.google.android.gms.ads;

public class AdSize {
	private final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
