/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: a plain replacement
 * with only the members PH Paper calls. There is no ad server, so no ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
