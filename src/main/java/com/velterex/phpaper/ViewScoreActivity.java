/*
 * ViewScoreActivity shows the stored scores for one session. It reads the session id and title
 * from the intent extras and loads that session's rows on a background AsyncTask. The rows go into
 * a list whose adapter turns each row's error into a grade. When ads are allowed, it tries an
 * adaptive AdMob banner; if the banner fails to load, it shows a clickable fallback banner in the
 * same id_iklan container.
 */
package com.velterex.phpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velterex.databasescore.AppDatabase;
import com.velterex.databasescore.Score;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewScoreActivity extends AppCompatActivity {

    /**
     * -1 means no session was given, and in that case no query is run and the list stays empty.
     */
    private int IDSESSION = -1;
    private AdView adView = null;
    /**
     * This is set true only in onAdLoaded, and tempelAdview attaches the banner only when it is
     * true.
     */
    private boolean ADAIKLANBANNER = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewscorelayout);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle extra = getIntent().getExtras();
        if(extra != null){

            IDSESSION = extra.getInt("IDSESSION",-1);
            String tglSession = extra.getString("TGLSESSION", "Session");
            if (getSupportActionBar() != null){
                getSupportActionBar().setTitle(tglSession);
            }
            // When VIEW_ADS is missing it defaults to 0, so ads are requested; ads are also never
            // requested when there are no extras at all.
            if(extra.getInt("VIEW_ADS", 0) == 0){
                //Untuk memunculkan iklan
                setIklan();
            }
        }

        if(IDSESSION>=0){
            new GettingScore(ViewScoreActivity.this,
                    MainActivity.appDatabase, IDSESSION).execute();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home/up arrow enabled above just closes this activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void pasteToList(List<Score> scores){
        ListView listView = findViewById(R.id.score_list);
        MyScoreAdapter adapter = new MyScoreAdapter(ViewScoreActivity.this, scores);
        listView.setAdapter(adapter);
    }

    /**
     * The class is static, so it holds no implicit outer reference; it keeps the activity
     * explicitly instead. doInBackground runs off the UI thread and onPostExecute runs on it,
     * which is why pasteToList can touch views.
     */
    private static class GettingScore extends  AsyncTask<Void, Void, List<Score>>{

        private AppDatabase appDatabase;
        private ViewScoreActivity mActivity;
        private int idsession;

        GettingScore(ViewScoreActivity activity, AppDatabase appDb, int idsess){
            mActivity = activity;
            appDatabase = appDb;
            idsession = idsess;
        }
        @Override
        protected List<Score> doInBackground(Void... voids) {
            // Without a database an empty list is returned, so the screen shows no rows instead of
            // failing.
            if(appDatabase != null){
                return appDatabase.scoreDao().getAtSession(idsession);
            }else return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<Score> scores) {
            mActivity.pasteToList(scores);
        }
    }

    private void setIklan() {
        // Both guards also appear in setIklanSendiri, so neither banner is shown before
        // initialization or for buyers.
        if (!MainActivity.INITIALIZE){
            //Belum siap Iklan, maka iklan belum dimunculkan
            return;
        }

        //kalau beli tidak dibolehkan munculin iklan
        if(MainActivity.DIBELI)return;

        adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(getResources().getString(R.string.admobsidsubgrade));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                /// Code to be executed when an ad finishes loading.
                ADAIKLANBANNER = true;
                // Attaching happens only after a successful load, so a banner is never placed
                // before it has content.
                tempelAdview();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                //Gagal mendapatkan iklan banner
                ADAIKLANBANNER = false;
                adView.setVisibility(View.GONE);
                // On failure the AdMob view is hidden and the fallback banner takes its place in
                // the same container.
                setIklanSendiri();
            }

        });
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is converted to dp: for example, 1080 px at density 2.625 gives 411 dp for the
        // adaptive banner.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * Untuk menampilkan adview di layar
     * berikut dengan konstruksi layoutparamannya
     */
    public void tempelAdview(){
        if(!MainActivity.INITIALIZE)return;
        if(adView!=null && ADAIKLANBANNER){
            // A View that already has a parent cannot be added to another one, so it is detached
            // first; this lets the method run more than once.
            if(adView.getParent() !=null){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }

            if(!adView.isShown()){
                adView.setVisibility(View.VISIBLE);
            }
            RelativeLayout rellay = findViewById(R.id.id_iklan);
            // Clearing the container removes any earlier banner or fallback view, so only one is
            // shown.
            rellay.removeAllViews();

            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            rellay.addView(adView, adParams);

        }

    }

    private void setIklanSendiri() {
        if(!MainActivity.INITIALIZE)return;
        //kalau beli tidak dibolehkan munculin iklan
        if(MainActivity.DIBELI)return;

        RelativeLayout rellay = findViewById(R.id.id_iklan);
        rellay.removeAllViews();
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The view is inflated with no root, so the adParams passed to addView decide its layout.
        View iklansystem = LayoutInflater.from(ViewScoreActivity.this).inflate(R.layout.iklanbannerimg, null);

        iklansystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //open browser dengan link dari app developer
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example"));
                startActivity(i);
                // After the link opens, the fallback banner removes itself from the screen.
                if(view.getParent() !=null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
        rellay.addView(iklansystem, adParams);
    }

    public class MyScoreAdapter extends ArrayAdapter<Score> {

        private final Context context;
        private final List<Score> values;

        public MyScoreAdapter(@NonNull Context context, List<Score> values) {
            super(context, R.layout.itemscorelayout, values);
            this.context = context;
            this.values = values;
        }

        @SuppressLint("SetTextI18n")
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated for every position, and convertView is not used.
            View rowView = inflator.inflate(R.layout.itemscorelayout, parent, false);
            TextView tv = rowView.findViewById(R.id.score_level);
            tv.setText(values.get(position).name);
            tv = rowView.findViewById(R.id.score_real);
            tv.setText(""+values.get(position).realAnswer);
            tv = rowView.findViewById(R.id.score_your);
            tv.setText(""+values.get(position).yourAnswer);
            tv = rowView.findViewById(R.id.score_err);
            // "#.###" keeps at most three decimals and drops trailing zeros: 0.12345 shows as
            // 0.123 and 1.5 as 1.5.
            DecimalFormat formatdecimal = new DecimalFormat("#.###");
            tv.setText(formatdecimal.format(values.get(position).yourError));
            double error = values.get(position).yourError;
            // Grades by error: above 2 is Poor, above 1 up to 2 is Average, above 0.5 up to 1 is
            // Good, and 0.5 or less (negatives included) is Excellent; for example 2.0 gives
            // Average and 1.0 gives Good. NaN matches no branch, so the grade view keeps its
            // layout text.
            if(error>2){
                tv = rowView.findViewById(R.id.score_grd);
                tv.setText("Poor");
            }else if ((error>1)&&(error<=2)){
                tv = rowView.findViewById(R.id.score_grd);
                tv.setText("Average");
            }else if ((error>0.5)&&(error<=1)){
                tv = rowView.findViewById(R.id.score_grd);
                tv.setText("Good");
            }else if (error<=0.5){
                tv = rowView.findViewById(R.id.score_grd);
                tv.setText("Excellent");
            }
            return rowView;
        }
    }

}
