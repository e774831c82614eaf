/* Stand-in for the Inneractive SDK, which only works against its ad network: only what this library uses. */
package com.inneractive.api.ads.sdk;

public class InneractiveAdView {

	public enum InneractiveErrorCode {
		INVALID_INPUT
	}
}
