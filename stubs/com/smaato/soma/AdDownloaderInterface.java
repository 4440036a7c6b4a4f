// Stand-in for Smaato's SOMA ad downloader, handed to AdListenerInterface.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
