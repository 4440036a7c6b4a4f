/*
 * Adapts a MobFox AdView to the same Google Mobile Ads custom-event banner interface.
 * requestBannerAd builds the view in code with a request URL and a publisher identifier and fixes
 * a 320 by 50 ad space. It forwards load, show, click and close events to the mediation listener,
 * then calls loadNextAd. The view is kept in a field so onDestroy can release it, while onPause
 * and onResume only log.
 */
package com.gartaro.android.jgame;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

public class CustomAd_mobfox  implements CustomEventBanner{
	AdView xBannerView;
	@Override
	public void requestBannerAd(final Context context,
			final CustomEventBannerListener listener, String serverParameter,
			AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		AdView mBannerView= new AdView(context, "http://my.mobfox.com/request.php", 
				"YOUR_MOBFOX_PUBLISHER_ID");
		xBannerView= mBannerView;
		mBannerView.setAdspaceHeight(50);
		mBannerView.setAdspaceWidth(320);
		mBannerView.setAdspaceStrict(false);
		mBannerView.setAdListener(new AdListener() {
			
			@Override
			public void adShown(Ad ad, boolean b) {
				listener.onAdOpened();
				Log.d("C_mobfox","Ad show");	
			}
			
			@Override
			public void adLoadSucceeded(Ad ad) {
				// The MobFox view itself is the ad view handed to the mediation layer.
				listener.onAdLoaded(mBannerView);
				Log.d("C_mobfox","Load success");
			}
			
			@Override
			public void adClosed(Ad ad, boolean b) {
				listener.onAdClosed();
				// Closing the ad also releases the view.
				mBannerView.release();	
				Log.d("C_mobfox","adclosed");
			}
			@Override 
	        public void adClicked() {	
				listener.onAdClicked();
	            Log.d("C_mobfox", "clicked");
	        }

			@Override
			public void noAdFound() {
				// The view is released before code 3 (no fill) is reported.
				mBannerView.release();
				listener.onAdFailedToLoad(3);
				Log.d("C_mobfox","No ad");
				
			}
			
		});
		mBannerView.loadNextAd();	
	}

	@Override
	public void onDestroy() {
		// Releases the view from the latest requestBannerAd, so that call must have run first.
		xBannerView.release();
		Log.d("C_mobfox","destroy");
	}

	@Override
	public void onPause() {
		Log.d("C_mobfox","Pause");
		
	}

	@Override
	public void onResume() {
		Log.d("C_mobfox","Resume");
		
	}

	

	
}
