// Stand-in for Smaato's SOMA exception of a landing page that failed to close.
package com.smaato.soma.exception;

public class ClosingLandingPageFailed extends Exception {
}
