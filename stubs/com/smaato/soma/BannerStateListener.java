// Stand-in for Smaato's SOMA listener of a banner's landing page.
package com.smaato.soma;

import com.smaato.soma.exception.ClosingLandingPageFailed;

public interface BannerStateListener {
	void onWillOpenLandingPage(BaseView view);

	void onWillCloseLandingPage(BaseView view) throws ClosingLandingPageFailed;
}
