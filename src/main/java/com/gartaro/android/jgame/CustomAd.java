/*
 * Bridges the Google Mobile Ads custom-event banner interface to a Smaato BannerView.
 * requestBannerAd inflates the banner from a layout and sets its ad space. It registers listeners
 * that turn Smaato load results and landing-page events into CustomEventBannerListener calls, then
 * starts an asynchronous load. The banner and its inflated parent are kept in fields so that the
 * later onDestroy, onPause and onResume calls act on the same view; those fields are only set by
 * requestBannerAd, so it must run first.
 */
package com.gartaro.android.jgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.AdSettings;
import com.smaato.soma.BannerStateListener;
import com.smaato.soma.BannerView;
import com.smaato.soma.BaseView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.exception.ClosingLandingPageFailed;

public class CustomAd implements CustomEventBanner {
	BannerView xBannerView;
	ViewGroup container;
	@Override
	public void requestBannerAd(final Context context,
			final CustomEventBannerListener listener, String serverParameter,
			AdSize size, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		// The context is cast to Activity to reach its layout inflater, so any other Context type
		// fails here with a ClassCastException.
		final ViewGroup root = (ViewGroup)((Activity) context).getLayoutInflater().inflate(R.layout.soma,  null);
		BannerView mBannerView=(BannerView) root.findViewById(R.id.bannerView);
		// Kept in a field because onDestroy, onPause and onResume receive no view of their own.
		xBannerView= mBannerView;//deliting 用に格的変数へ
		container=root;
				
		 String[] mediationdata = serverParameter.split("&");//pack setting 使用しない
		final  int publisher_id=1100007296;
		final  int ad_id=130085528;
		
		//ad configuration which can in minest level
		final AdSettings adSettings = mBannerView.getAdSettings();
		// The ad space is fixed at 350 by 50, whatever AdSize the mediation layer passed in.
		adSettings.setAdspaceId(ad_id);//AD_SPACE_ID
		adSettings.setPublisherId(publisher_id);	//PUBLISHER_ID
		adSettings.setBannerHeight(50);//bannerheight
		adSettings.setBannerWidth(350);//bannerwidth
		mBannerView.setAdSettings(adSettings);
		
		//add listening
		mBannerView.addAdListener(new AdListenerInterface() {
			@Override
			public void onReceiveAd(
					final AdDownloaderInterface adDownloader,
					final ReceivedBannerInterface receivedBanner) throws AdReceiveFailed {
				
				// Only a SUCCESS status reports a loaded ad; every other outcome reports a failure
				// code.
				if (receivedBanner.getStatus() == BannerStatus.SUCCESS) {
					Log.d("smaato Rx","OK");
					final String adx=receivedBanner.getErrorMessage();//ad client message
					Log.d("smaato Rx","OK"+adx);
					 // The whole inflated root is handed over as the ad view, not just the banner
					 // inside it.
					 listener.onAdLoaded(root);//banner object to GMP
                } else if( receivedBanner.getErrorCode() == ErrorCode.NO_AD_AVAILABLE){
                	
                	Log.d("smaato Rx","No add");
                	 // The integers follow the AdRequest error constants: 3 is no fill, 2 is
                	 // network error and 1 is invalid request.
                	 listener.onAdFailedToLoad(3);//error type to GMP
                }else if( receivedBanner.getErrorCode() == ErrorCode.NO_CONNECTION_ERROR){
                	Log.d("smaato Rx","No connection");
                	 listener.onAdFailedToLoad(2);//error type to GMP
                }
                else {
                	Log.d("smaato Rx","Other Error");
                	listener.onAdFailedToLoad(1);//error type to GMP
                }
			}
		});
		
		mBannerView.setBannerStateListener(new BannerStateListener() {
		
			// Opening the landing page reports both a click and an open, in that order.
			public void onWillOpenLandingPage(BaseView view) {
				Log.d("smaato Rx","add open");
				listener.onAdClicked();
				listener.onAdOpened();
			}
			public void onWillCloseLandingPage(BaseView view)
					throws ClosingLandingPageFailed {
				Log.d("smaato Rx","add close");
				listener.onAdClosed();
			}
		
		});
		
		// You can request for non - scalable banners for special situations like splash
		mBannerView.setScalingEnabled(false);
		// The load returns at once; the outcome arrives later through the onReceiveAd listener
		// above.
		mBannerView.asyncLoadNewBanner();// AD Server search 
		// 	Set gravity for bottom-aligned ads:
		mBannerView.setGravity(Gravity.BOTTOM);
	}

	
	
	
	
	
	@Override
	public void onDestroy() {
		
		Log.d("smaato Rx","add destroy");
		// This only detaches the banner from the inflated root and makes no other call on it.
		container.removeView(xBannerView);
	}

	
	@Override
	public void onPause() {
		Log.d("smaato Rx","add pause");
		// Auto-reload is switched off while paused and back on in onResume, so no new banners are
		// fetched in the background.
		xBannerView.setAutoReloadEnabled(false);
		
	}

	@Override
	public void onResume() {
		Log.d("smaato Rx","add resume");
		xBannerView.setAutoReloadEnabled(true);
		
	}

	

	

}
