// Stand-in for Google Mobile Ads' banner size.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * This stub ignores width and height; Google's AdSize keeps them.
	 */
	public AdSize(int width, int height) {
	}
}
