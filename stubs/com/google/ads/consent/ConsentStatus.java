/*
 * Stand-in for the Google consent SDK (com.google.ads.consent), which no registry here serves:
 * a plain replacement with only the members PH Paper calls. It asks no server: the player's
 * choice is kept in the app's SharedPreferences, UNKNOWN until the form has been answered.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
