// Stand-in for Smaato's SOMA exception of a failed ad answer.
package com.smaato.soma.exception;

public class AdReceiveFailed extends Exception {
}
