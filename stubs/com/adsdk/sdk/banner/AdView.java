// Stand-in for MobFox's banner view: with no ad server each load tells its listener noAdFound.
// It keeps its listener, so that a test can play MobFox's answers.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.view.View;

import com.adsdk.sdk.AdListener;

public class AdView extends View {
	public int adspaceHeight, adspaceWidth;
	public boolean adspaceStrict = true;
	public boolean released;
	public AdListener adListener;

	public AdView(Context context, String requestUrl, String publisherId) {
		super(context);
	}

	public void setAdspaceHeight(int height) {
		adspaceHeight = height;
	}

	public void setAdspaceWidth(int width) {
		adspaceWidth = width;
	}

	public void setAdspaceStrict(boolean strict) {
		adspaceStrict = strict;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void release() {
		released = true;
	}

	public void loadNextAd() {
		adListener.noAdFound();
	}
}
