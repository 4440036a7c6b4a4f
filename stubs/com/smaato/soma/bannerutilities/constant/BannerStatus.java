// Stand-in for Smaato's SOMA banner status.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
	SUCCESS, ERROR
}
