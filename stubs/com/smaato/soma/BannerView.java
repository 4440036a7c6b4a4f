// Stand-in for Smaato's SOMA banner: with no ad server it answers each load with an ERROR banner,
// NO_AD_AVAILABLE. It keeps the listeners it is given, so that a test can play the ad network's answers.
package com.smaato.soma;

import android.content.Context;
import android.util.AttributeSet;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends BaseView {
	private AdSettings adSettings = new AdSettings();
	public List<AdListenerInterface> adListeners = new ArrayList<AdListenerInterface>();
	public BannerStateListener bannerStateListener;
	public boolean scalingEnabled = true;
	public boolean autoReloadEnabled = true;

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdSettings getAdSettings() {
		return adSettings;
	}

	public void setAdSettings(AdSettings settings) {
		adSettings = settings;
	}

	public void addAdListener(AdListenerInterface listener) {
		adListeners.add(listener);
	}

	public void setBannerStateListener(BannerStateListener listener) {
		bannerStateListener = listener;
	}

	public void setScalingEnabled(boolean enabled) {
		scalingEnabled = enabled;
	}

	public void setAutoReloadEnabled(boolean enabled) {
		autoReloadEnabled = enabled;
	}

	public void asyncLoadNewBanner() {
		ReceivedBannerInterface noAd = new ReceivedBannerInterface() {
			public BannerStatus getStatus() {
				return BannerStatus.ERROR;
			}

			public ErrorCode getErrorCode() {
				return ErrorCode.NO_AD_AVAILABLE;
			}

			public String getErrorMessage() {
				return "no ad server";
			}
		};
		for (AdListenerInterface listener : adListeners) {
			try {
				listener.onReceiveAd(null, noAd);
			} catch (AdReceiveFailed e) {
			}
		}
	}
}
