/* Stand-in for the Smaato SDK, which only works against its ad network: only what this library uses. */
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {

	BannerStatus getStatus();
}
