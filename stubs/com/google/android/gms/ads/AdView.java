// Stand-in for Google Mobile Ads' banner view: it keeps the request it is given and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub only stores the request; Google's AdView loads an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	public void pause() {
	}

	public void destroy() {
	}
}
