/*
 * Wraps the Play Billing client so the game can sell in-app products and subscriptions and ask
 * which ones are owned. setup connects, and on success, if the product ID lists changed, calculate
 * chains asynchronous queries: in-app details, then subscription details, then owned in-app
 * purchases, then owned subscriptions. Details and ownership flags sit in two static parallel
 * lists that the static getters search by SKU. Product IDs must be added before setup for them to
 * be loaded, and Buy finds only SKUs whose details have arrived. The message and completion hooks
 * do nothing unless a subclass overrides them.
 */
package com.velterex.phpaper;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingClass {
    private BillingClient billingClient;
    private Activity mActivity = null;
    /**
     * Sent whole to the details query; an ID added twice is queried twice but stored once in
     * skudetails.
     */
    private List<String> inappid = new ArrayList<>();
    private List<String> subappid = new ArrayList<>();
    /**
     * Static, so shared by every instance; index i here pairs with index i of pembelian, and both
     * are appended or replaced together.
     */
    private static List<SkuDetails> skudetails = new ArrayList<>();
    private static List<Boolean> pembelian = new ArrayList<>();
    /**
     * True after IDs are added or resetAllCheck runs; cleared only when the SUBS purchase query
     * returns, so it gates whether calculate re-queries.
     */
    private static boolean BERUBAH = true;

    public BillingClass(Activity a){
        mActivity = a;
    }
    public void setup(){
        if(mActivity==null){
            return;
        }
        // Results from launchBillingFlow arrive at BillingListener.
        billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases().setListener(new BillingListener()).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    // When nothing changed since the last full check, the cached static lists are
                    // reused and no query runs.
                    if(BERUBAH){
                        calculate();
                    }
                    // Runs right after the queries start, not after they finish;
                    // OnCheckPurchaseFinished marks completion.
                    onSetupFinished();
                }else{
                    requestSnackbar("Billing Response failed!: "+billingResult.getResponseCode());
                    onSetupFailed();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only reports the drop; nothing reconnects here, so setup must be called again.
                requestSnackbar("Checking billing service disconnection!");
            }
        });
    }

    /**
     * Each SubCheck calls nextTask when its query returns, even on failure, so details for both
     * types are in skudetails before purchases are matched against them.
     */
    public void calculate(){
        if(BERUBAH){
            new SubCheck(inappid, BillingClient.SkuType.INAPP){
                @Override
                public void nextTask(){
                    new SubCheck(subappid, BillingClient.SkuType.SUBS){
                        @Override
                        public void nextTask(){
                            checkPurchased();
                        }
                    };
                }
            };
        }
    }
    /**
     * Replaces the lists, so every ownership flag is forgotten until the next calculate refills
     * them.
     */
    public void resetAllCheck(){
        skudetails = new ArrayList<SkuDetails>();
        pembelian = new ArrayList<Boolean>();
        BERUBAH = true;
    }
    public void Buy(String skuid){
        int index = -1;
        // Linear search; only SKUs whose details were loaded can be bought.
        for(int i=0; i<skudetails.size(); i++) {
            if(skuid.equals(skudetails.get(i).getSku())){
                index = i; break;
            }
        }
        if(index>=0) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skudetails.get(index))
                    .build();
            billingClient.launchBillingFlow(mActivity, billingFlowParams);
        }else{
            requestSnackbar("Item not available!");
        }
    }
    /**
     * Starts with INAPP; the callback moves on to SUBS.
     */
    private void checkPurchased(){
        checkPurchased(BillingClient.SkuType.INAPP);
    }
    private void checkPurchased(String type){
        final String TYPE = type;
        billingClient.queryPurchasesAsync(type, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {

                // Each SKU of each owned purchase is compared with every loaded detail, and a
                // match sets that index true; nothing sets a flag back to false except
                // resetAllCheck.
                for(int i=0; i<list.size(); i++){
                    Purchase purchase = list.get(i);
                    for(int j=0; j<purchase.getSkus().size(); j++){
                        for(int k=0; k<skudetails.size(); k++){
                            if(purchase.getSkus().get(j).equals(skudetails.get(k).getSku())){
                                pembelian.set(k,true);
                            }
                        }
                    }
                }
                // The INAPP pass chains to SUBS; the SUBS pass ends the chain and clears BERUBAH.
                if(TYPE.equals(BillingClient.SkuType.INAPP)){
                    checkPurchased(BillingClient.SkuType.SUBS);
                } else{
                    BERUBAH = false;
                    OnCheckPurchaseFinished();
                }
            }
        });
    }

    public void requestSnackbar(final String txt){}
    public void requestDialog(final String txt){}
    public void onSetupFinished(){} //supaya dipanggil setelah setup selesai
    public void onSetupFailed(){} //supaya dipanggil setelah setup gagal
    public void OnCheckPurchaseFinished(){} //supaya dipanggil setelah pengecekkan item terbeli selesai

    /**
     * Handles results of the purchase flow started by Buy.
     */
    private class BillingListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // OK with a null list falls through to the failure message.
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
                for(Purchase purchases : list){
                    handlePurchase(purchases);
                }
            }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                requestSnackbar("User canceled purchase");
            }else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
                requestSnackbar("Item Owned");
            }else{
                requestSnackbar("Purchase failed!");
            }
        }
    }


    private void handlePurchase(Purchase purchase) {
        // Purchases in any other state, such as pending, are neither flagged nor acknowledged
        // here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            for(int j=0; j<purchase.getSkus().size(); j++){
                for(int k=0; k<skudetails.size(); k++){
                    if(purchase.getSkus().get(j).equals(skudetails.get(k).getSku())){
                        pembelian.set(k,true);
                        // SubCheck keeps SKUs unique in skudetails, so at most one index can
                        // match.
                        break;
                    }
                }
            }
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The dialog is shown whatever response code the acknowledge call returns.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        requestDialog("Thank you for purchased Computational Lab app. You need restart this app to hide all ads.");
                    }
                });
            }
        }
    }

    public void addInnAppId(String appid){
        inappid.add(appid);
        // Forces the next calculate to re-query.
        BERUBAH = true;
    }
    public void addSubAppId(String appid){
        subappid.add(appid);
        BERUBAH = true;
    }

    /**
     * Returns false for an unknown SKU or before details have loaded.
     */
    public static boolean isPurchased(String skuid){
        for(int i=0; i< skudetails.size(); i++) {
            if(skudetails.get(i).getSku().equals(skuid)){
                return pembelian.get(i);
            }
        }
        return false;
    }
    public static String getTitle(String skuid){
        for(int i=0; i< skudetails.size(); i++) {
            if(skudetails.get(i).getSku().equals(skuid)){
                return skudetails.get(i).getTitle();
            }
        }
        // Empty string when the SKU is not loaded; the other getters behave the same.
        return "";
    }
    public static String getDescription(String skuid){
        for(int i=0; i< skudetails.size(); i++) {
            if(skudetails.get(i).getSku().equals(skuid)){
                return skudetails.get(i).getDescription();
            }
        }
        return "";
    }
    public static String getPrice(String skuid){
        for(int i=0; i< skudetails.size(); i++) {
            if(skudetails.get(i).getSku().equals(skuid)){
                return skudetails.get(i).getPrice();
            }
        }
        return "";
    }
    public static String getPeriod(String skuid){
        for(int i=0; i< skudetails.size(); i++) {
            if(skudetails.get(i).getSku().equals(skuid)){
                // Code/phrase pairs: code at j*2, phrase at j*2+1; e.g. "P3M" matches at j=2
                // (times[4]) and returns times[5], "three months".
                String[] times = new String[]{"P1W","one week","P1M","one month","P3M","three months","P6M","six months","P1Y","one year"};
                int ind = -1;
                for(int j=0; j<5; j++){
                    if(times[j*2].equals(skudetails.get(i).getSubscriptionPeriod())){
                        ind = j;
                        break;
                    }
                }
                // An in-app product or an unlisted period leaves ind at -1, and the search goes
                // on, ending in "".
                if(ind>=0){
                    return times[ind*2+1];
                }
            }
        }
        return "";
    }
    /**
     * Each instance issues one details query when constructed; overriding nextTask chains the next
     * step.
     */
    public class SubCheck{
        public SubCheck(List<String> appid, String type){
            // Before setup builds the client, it returns without calling nextTask, so the whole
            // chain stops.
            if(billingClient==null){
                return;
            }
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(appid).setType(type);
            billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,List<SkuDetails> skuDetailsList) {
                        // Process the result.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            if(skuDetailsList != null){
                                for(SkuDetails skuDetail : skuDetailsList){
                                    // Skips SKUs already stored, so repeated calculate calls
                                    // neither duplicate entries nor break the index pairing with
                                    // pembelian.
                                    boolean ada = false;
                                    for(int i=0; i<skudetails.size(); i++){
                                        if(skudetails.get(i).getSku().equals(skuDetail.getSku())){
                                            ada = true;
                                            break;
                                        }
                                    }
                                    if(ada){ continue; }
                                    skudetails.add(skuDetail);
                                    pembelian.add(false);
                                }
                            }
                        }
                        // Called on failure too, so the chain continues with whatever was loaded.
                        nextTask();
                    }
                });

        }
        public void nextTask(){}
    }

    /**
     * Concatenates every detail with its ownership flag into one message.
     */
    public void printSKU(){
        String str = "";
        for(int i=0; i< skudetails.size(); i++){
            str += skudetails.get(i).toString();
            str += "pembelian:"+String.valueOf(pembelian.get(i));
        }
        requestSnackbar(str);
    }
}
