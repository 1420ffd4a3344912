/*
 * SplashScreen is the startup activity. It decides whether to open MainActivity directly or to run
 * the ads consent check first, and it appends each progress step as a line of text to
 * lap_progress. With a network available, it sets up billing and checks for a purchase. Paid and
 * subscribed users go straight to MainActivity; free users, and any run where billing setup fails,
 * go through the consent check, which may show a consent form and sets the static PERSONALIZED
 * flag. Every error path ends in a non-cancelable dialog whose OK button kills the process.
 */
package com.velterex.phpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashScreen extends AppCompatActivity {

    /**
     * This flag is set only by the consent outcomes. It stays false for paid and subscribed users,
     * who skip the consent check.
     */
    public static boolean PERSONALIZED = false;

    /**
     * It is kept as a field because onConsentFormLoaded has to call show on the form after build
     * has returned.
     */
    private ConsentForm consentForm;
    private BillingClass mbillingClass;

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalshscreen);

        // Without any active network the app cannot continue: the error dialog is the only path,
        // and its OK button ends the process.
        if(isNetworkConnected()){
            //First checking the inappbilling
            mbillingClass = new BillingClass(SplashScreen.this) {
                @Override
                public void requestSnackbar(String txt) {
                    final String text = txt;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addLaporan(text);
                        }
                    });
                }

                @Override
                public void OnCheckPurchaseFinished() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkBuyorSub();
                        }
                    });
                }

                @Override
                public void onSetupFailed() {
                    //We need to check the consent when setup billing has failled
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cekConsent();
                        }
                    });
                }
            };
            // Both product ids are registered before setup, so the purchase check that follows
            // covers the in-app item and the subscription.
            mbillingClass.addInnAppId(MainActivity.inappid);
            mbillingClass.addSubAppId(MainActivity.subappid);
            addLaporan("Checking purchased!..");
            mbillingClass.setup();

        }else {
            errorDialog("Sorry. This app need internet connection to debug geography of European " +
                    "Economic Area (EEA) for permission to display ads from our affiliate partners, " +
                    "such as AdMob. To know more about privacy policy of our affiliate partners, " +
                    "you may visit the link that provided in this privacy policy page of this app.", true);
        }
    }

    private void checkBuyorSub(){
        // The one-time purchase is checked first and the subscription second; either one skips
        // consent and ads.
        if(BillingClass.isPurchased(MainActivity.inappid)){
            addLaporan("Paid user");
            maininitialized();
        }else {
            if(BillingClass.isPurchased(MainActivity.subappid)){
                //if user subscribed the app
                addLaporan("Subcriber");
                maininitialized();
            }else{
                addLaporan("Free user");
                String price = BillingClass.getPrice(MainActivity.subappid);
                // The offer line appears only when getPrice returns a non-empty string; an empty
                // price just omits that line.
                if(!price.isEmpty()){
                    addLaporan("No advertisement only "+price+" for "+ BillingClass.getPeriod(MainActivity.subappid));
                }
                cekConsent();//check consent
            }
        }
    }

    /**
     * cekConsent digunakan untuk mengecek consent
     * jika pertama kali dibuka maka jendela consent akan muncul
     */
    private void cekConsent() {
        addLaporan("Checking consent!..");
        ConsentInformation cinfo = ConsentInformation.getInstance(getApplicationContext());
        String[] publisherIds = {getResources().getString(R.string.publisherid)};
        cinfo.requestConsentInfoUpdate(publisherIds,
                new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // UNKNOWN shows the form. The two known statuses set PERSONALIZED and
                        // continue; any other status leads nowhere from here.
                        if(consentStatus == ConsentStatus.UNKNOWN){
                            displayConsentForm();
                        }else if(consentStatus == ConsentStatus.PERSONALIZED){
                            PERSONALIZED = true;
                            addLaporan("Personalized");
                            maininitialized();
                        }else if(consentStatus == ConsentStatus.NON_PERSONALIZED){
                            PERSONALIZED = false;
                            addLaporan("Non Personalized");
                            maininitialized();
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // A failed consent lookup is fatal, because the dialog's OK button kills
                        // the process.
                        errorDialog(errorDescription);
                    }
                });
    }

    private void displayConsentForm(){
        // The form is only built here; load at the end fetches it asynchronously, and it is shown
        // from onConsentFormLoaded.
        consentForm = new ConsentForm.Builder(this, getAppsPrivacyPolicy())
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        consentForm.show();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        addLaporan("Consent Status : "+consentStatus);
                        // A status other than the two checked leaves PERSONALIZED unchanged, but
                        // the app still continues to MainActivity.
                        if(consentStatus == ConsentStatus.PERSONALIZED){
                            PERSONALIZED = true;
                        }else if(consentStatus == ConsentStatus.NON_PERSONALIZED){
                            PERSONALIZED = false;
                        }
                        maininitialized();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // A form error is fatal only when online and the location is in the EEA or
                        // unknown; offline, or outside the EEA, the app continues without consent.
                        if(isNetworkConnected()){
                            if(ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()){
                                errorDialog(errorDescription);
                            }else{
                                maininitialized();
                            }
                        }else{
                            maininitialized();
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    private URL getAppsPrivacyPolicy(){
        // This returns null when the privacyurl resource is not a valid URL; the stack trace is
        // printed and nothing else is done.
        URL url = null;
        try {
            url = new URL(getResources().getString(R.string.privacyurl));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    private void maininitialized(){
        addLaporan("Go to app..");
        // The Handler is created on the UI thread, where every caller runs. After 500 ms it starts
        // MainActivity and finishes this activity, so Back does not return to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i=new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 500);
    }


    private void errorDialog(String msg) {
        errorDialog(msg, false);
    }

    private void errorDialog(String msg, boolean sertakan) {
        //show dialog error
        AlertDialog d = new AlertDialog.Builder(this).create();
        d.setTitle("EEA Initialization Error");
        // The dialog cannot be cancelled, so the only way out is OK, which ends the whole process.
        d.setCancelable(false);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.notification, null);

        TextView tv = view.findViewById(R.id.note_text);
        tv.setText(msg);
        d.setView(view);
        d.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Bila Error, ya sudah kita biarkan saja
                // kita tinggalkan aplikasi ini
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        // Showing a dialog on a finishing activity can throw, so in that case the dialog is
        // skipped.
        if(!this.isFinishing())      {
            d.show();
        }
    }

    private boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A non-null active network only means some network exists, not that the internet is
        // reachable.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Each call appends a new white, full-width line to lap_progress, so it must run on the UI
     * thread after setContentView.
     */
    private void addLaporan(String txt){
        LinearLayout lapProgress = findViewById(R.id.lap_progress);
        TextView tv = new TextView(this);
        tv.setText(txt);
        tv.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        lapProgress.addView(tv);

    }
}
