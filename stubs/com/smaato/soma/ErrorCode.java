// Stand-in for Smaato's SOMA error codes.
package com.smaato.soma;

public enum ErrorCode {
	NO_AD_AVAILABLE, NO_CONNECTION_ERROR, GENERAL_ERROR
}
