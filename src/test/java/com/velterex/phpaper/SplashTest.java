/*
 * Runs the launcher SplashScreen through its steps, reading the progress lines it adds to
 * lap_progress: a network check, a purchase check that fails here, the consent form, and the start
 * of MainActivity. The consent choice is stored, so a second launch skips the form and reports the
 * kept choice. The static PERSONALIZED flag records the result. The last two tests open the game
 * and try buying through its menu and through a hand-built purchase broadcast.
 */
package com.velterex.phpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private SplashScreen splash;

    private List<String> steps() {
        LinearLayout steps = splash.findViewById(R.id.lap_progress);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < steps.getChildCount(); i++) {
            texts.add(((TextView) steps.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Starts the launcher; answers the consent form with the button, if it shows. */
    private void start(int consentButton) {
        // Clears recorded dialogs so that getLatestAlertDialog only sees a form shown by this
        // launch.
        ShadowAlertDialog.reset();
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        if (form != null) {
            form.getButton(consentButton).performClick();
        }
        // A second of looper time lets the remaining steps run and MainActivity start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void assertGameOpened() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheEeaErrorShows() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash stops at its error dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        androidx.appcompat.app.AlertDialog error = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals("EEA Initialization Error",
                ((TextView) error.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) error.findViewById(R.id.note_text)).getText().toString()
                .startsWith("Sorry. This app need internet connection"));
        // Nothing ran past the network check: no progress line and no next activity.
        assertTrue(steps().isEmpty());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theConsentChoiceIsAskedOnceAndKept() {
        // The negative button chooses non-personalized ads.
        start(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("Checking purchased!..", "Billing Response failed!: 3", "Checking consent!..",
                "Consent Status : NON_PERSONALIZED", "Go to app.."), steps());
        assertFalse(SplashScreen.PERSONALIZED);
        assertGameOpened();

        // No form appears, so the button passed here goes unused.
        start(AlertDialog.BUTTON_POSITIVE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // no form: the stored choice goes on
        assertTrue(steps().contains("Non Personalized"));
        assertFalse(SplashScreen.PERSONALIZED);
        assertGameOpened();
    }

    @Test
    public void aPersonalizedChoiceIsKeptToo() {
        start(AlertDialog.BUTTON_POSITIVE);
        assertTrue(SplashScreen.PERSONALIZED);
        // Cleared between launches, so the second launch must set it again from the stored choice.
        SplashScreen.PERSONALIZED = false;
        start(AlertDialog.BUTTON_POSITIVE);
        assertTrue(steps().contains("Personalized"));
        assertTrue(SplashScreen.PERSONALIZED);
        assertGameOpened();
    }

    @Test
    public void buyingWithoutThePlayStoreSaysTheItemIsNotAvailable() {
        Game game = new Game();
        shadowOf(game.activity).clickMenuItem(R.id.btn_buy);
        // Without the Play Store the item cannot be found, so it stays unbought.
        assertEquals("Item not available!", ShadowToast.getTextOfLatestToast());
        assertFalse(BillingClass.isPurchased(MainActivity.inappid));
    }

    @Test
    public void aHandledPurchaseIsThankedButMakesNothingPaid() {
        Game game = new Game();
        // what the Play Store would broadcast after a purchase
        game.activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + MainActivity.inappid
                        + "\",\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":false}")
                .putExtra("INAPP_DATA_SIGNATURE", "signature"));
        game.frames();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Thank you for purchased"));
        // The thank-you dialog appears, yet isPurchased still reports the item as not bought.
        assertFalse(BillingClass.isPurchased(MainActivity.inappid));
    }
}
