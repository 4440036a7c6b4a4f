// Stand-in for Smaato's SOMA ad settings: the ids and banner size a banner asks for.
package com.smaato.soma;

public class AdSettings {
	public long adspaceId, publisherId;
	public int bannerWidth, bannerHeight;

	public void setAdspaceId(long id) {
		adspaceId = id;
	}

	public void setPublisherId(long id) {
		publisherId = id;
	}

	public void setBannerWidth(int width) {
		bannerWidth = width;
	}

	public void setBannerHeight(int height) {
		bannerHeight = height;
	}
}
