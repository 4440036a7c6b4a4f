// Stand-in for Google Mobile Ads' mediation request, handed to custom events by AdMob mediation.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
