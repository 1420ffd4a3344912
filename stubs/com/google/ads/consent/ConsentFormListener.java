/*
 * Stand-in for the Google consent SDK (com.google.ads.consent), which no registry here serves:
 * a plain replacement with only the members PH Paper calls. It asks no server: the player's
 * choice is kept in the app's SharedPreferences, UNKNOWN until the form has been answered.
 */
package com.google.ads.consent;

public abstract class ConsentFormListener {

    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String reason) {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }
}
