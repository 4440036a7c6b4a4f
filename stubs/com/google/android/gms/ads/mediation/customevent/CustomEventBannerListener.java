// Stand-in for Google Mobile Ads' listener through which a custom event answers AdMob mediation.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	void onAdLoaded(View view);

	void onAdFailedToLoad(int errorCode);

	void onAdClicked();

	void onAdOpened();

	void onAdClosed();
}
