// Stand-in for MobFox's SDK (not served by any registry here): an ad that was served.
package com.adsdk.sdk;

public interface Ad {
}
