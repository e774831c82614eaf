/* Stand-in for the Smaato SDK, which only works against its ad network: only what this library uses. */
package com.smaato.soma;

/**
 * A request's settings. A load is filled when the publisher ID and the ad space ID are both above 0.
 */
public class AdSettings {

	private int publisherId;
	private int adspaceId;
	private AdType adType;
	private AdDimension adDimension = AdDimension.DEFAULT;

	public int getPublisherId() {
		return publisherId;
	}

	public void setPublisherId(int publisherId) {
		this.publisherId = publisherId;
	}

	public int getAdspaceId() {
		return adspaceId;
	}

	public void setAdspaceId(int adspaceId) {
		this.adspaceId = adspaceId;
	}

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public void setAdDimension(AdDimension adDimension) {
		this.adDimension = adDimension;
	}

	public boolean isFilled() {
		return publisherId > 0 && adspaceId > 0;
	}
}
