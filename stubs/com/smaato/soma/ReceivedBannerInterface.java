// Stand-in for Smaato's SOMA answer to a banner request.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
	BannerStatus getStatus();

	ErrorCode getErrorCode();

	String getErrorMessage();
}
