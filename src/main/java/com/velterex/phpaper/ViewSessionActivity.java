/*
 * Lists saved sessions with a per-grade arc chart and a weighted score for each one, lets the user
 * open or delete a session, and shows a banner ad or a fallback image at the bottom. onCreate may
 * start loading an ad, then requestList runs GettingSession off the main thread, which counts each
 * session's scores per grade and hands the array to pasteToList to build MySessionAdapter. A
 * delete starts in a row's popup menu and passes through MyMenuPopup to requestDelete, which
 * stores a view in deletedView before DeleteSession runs; on success requestListAfterDelete fades
 * that view out and reloads the list. All database work uses the shared MainActivity.appDatabase.
 */
package com.velterex.phpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.velterex.databasescore.AppDatabase;
import com.velterex.databasescore.Score;
import com.velterex.databasescore.Session;

import java.text.SimpleDateFormat;
import java.util.List;

public class ViewSessionActivity extends AppCompatActivity  {

    /**
     * Replaced on every list load, and the item click listener reads it when a click happens, so
     * clicks resolve against the latest array.
     */
    private MySessionAdapter adapter;
    /**
     * Set by requestDelete before the background delete starts and read once it finishes; a second
     * delete request before the first completes overwrites it.
     */
    private View deletedView;
    private AdView adView = null;
    /**
     * Becomes true only after the current AdView reports a load, and tempelAdview attaches the ad
     * only while it is true.
     */
    private boolean ADAIKLANBANNER = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewsessionlayout);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Grade Record");
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A missing VIEW_ADS extra also reads as 0, so ads are requested then too; when the
            // intent has no extras bundle at all, no ad is set up.
            if(bundle.getInt("VIEW_ADS", 0) == 0) { // 0 = false
                setIklan();
            }
        }


        // The list load does not wait for the ad, so the ad callbacks and the list result arrive
        // independently.
        requestList();
    }

    public void requestList() {
        new GettingSession(this, MainActivity.appDatabase).execute();
    }
    /**
     * Does nothing when no view was stored; the reload starts only when the fade-out ends, so the
     * faded view is hidden before the adapter is replaced.
     */
    public void requestListAfterDelete() {
        if(deletedView != null) {
            Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting GONE keeps the view hidden once the animation stops drawing it.
                    deletedView.setVisibility(View.GONE);
                    requestList();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            deletedView.startAnimation(animation);
        }
    }

    /**
     * The view comes from MyMenuPopup and is the three-dot icon the popup was anchored to, so that
     * icon is what fades out.
     */
    public void requestDelete(int id, View view) {

        deletedView = view;
        new DeleteSession(this, MainActivity.appDatabase, id).execute();

    }

    /**
     * Creates a new adapter and a new click listener on every call; when the database was null,
     * the array passed here is null.
     */
    private void pasteToList(Session[] listSession) {

        final ListView lv = findViewById(R.id.session_list);
        adapter = new MySessionAdapter(this, listSession);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Session data = adapter.getItemAtPosition(position);

                Intent intent = new Intent(ViewSessionActivity.this, ViewScoreActivity.class);
                intent.putExtra("IDSESSION", data.id);
                // Sends 1 when MainActivity.DIBELI is true and 0 otherwise; ViewScoreActivity
                // reads this under the same key.
                intent.putExtra("VIEW_ADS", MainActivity.DIBELI ? 1 : 0); // 1 = true
                // The title uses the pattern day, full month name, four-digit year, then 12-hour
                // time with an AM/PM marker, formatted in the default locale.
                intent.putExtra("TGLSESSION", "Session "+new SimpleDateFormat("dd MMMM yyyy - hh:mm a").format(data.createdAt));
                startActivity(intent);
            }
        });

    }

    /**
     * Builds an ad only when MainActivity.INITIALIZE is true and MainActivity.DIBELI is false. The
     * listener is attached after loadAd, and its callbacks arrive later on the main thread. A
     * failed load hides the AdView and falls back to setIklanSendiri.
     */
    private void setIklan() {
        if(MainActivity.INITIALIZE == true) {
            if(MainActivity.DIBELI == false) {
                // Create an ad.
                adView = new AdView(this);
                adView.setAdSize(getAdSize());
                adView.setAdUnitId(getResources().getString(R.string.admobsidgrade));

                // Start loading the ad in the background.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        ADAIKLANBANNER = true;
                        tempelAdview();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        ADAIKLANBANNER = false;
                        adView.setVisibility(View.GONE);
                        setIklanSendiri();
                    }
                });
            }
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units, so 1080 px at density
     * 2.625 gives 411 (411.43 truncated), then asks for an anchored adaptive banner of that width.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Removes the AdView from any earlier parent first, because a view can have only one parent.
     * The container is emptied so a fallback image or an older ad is replaced, then the ad is
     * added full width and aligned to the bottom.
     */
    public void tempelAdview() {
        if(MainActivity.INITIALIZE == true) {
            if(adView != null) {
                if(ADAIKLANBANNER == true) {
                    if(adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    if(adView.isShown() == false) {
                        adView.setVisibility(View.VISIBLE);
                    }

                    RelativeLayout layout = findViewById(R.id.id_iklan);
                    layout.removeAllViews();


                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layout.addView(adView, params);
                }
            }
        }
    }

    /**
     * Shows a local image banner in the same container, inflated from iklanbannerimg, under the
     * same INITIALIZE and DIBELI checks as setIklan.
     */
    private void setIklanSendiri() {

        if(MainActivity.INITIALIZE == true) {
            if(MainActivity.DIBELI == false) {

                RelativeLayout layout = findViewById(R.id.id_iklan);
                layout.removeAllViews();


                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                LayoutInflater inflater = LayoutInflater.from(this);
                View imgView = inflater.inflate(R.layout.iklanbannerimg, null);
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://developer-apps.example"));
                        startActivity(myIntent);

                        // After opening the external page, the image removes itself, so it stays
                        // gone for the rest of this activity instance.
                        if(v.getParent() != null) {
                            ((ViewGroup) v.getParent()).removeView(v);
                        }
                    }
                });

                layout.addView(imgView, params);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button closes this activity, and the call still passes on to the superclass.
        if(item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it holds no implicit outer reference; the activity is passed in explicitly.
     * doInBackground runs on a worker thread and onPostExecute on the main thread.
     */
    private static class GettingSession extends AsyncTask<Void, Void, Session[]> {

        private ViewSessionActivity mActivity;
        private AppDatabase appDatabase;

        GettingSession(ViewSessionActivity activity, AppDatabase appDatabase) {
            this.mActivity = activity;
            this.appDatabase = appDatabase;
        }

        @Override
        protected Session[] doInBackground(Void... voids) {

            if(appDatabase != null) {

                // Runs four grade queries per session and stores each list's size in the matching
                // field; a null list leaves that field unchanged.
                List<Session> listSession = appDatabase.sessionDao().getAllSession();

                for(int count=0; count<listSession.size(); count++) {
                    List<Score> listScore = appDatabase.scoreDao().getAllPoor(listSession.get(count).id);
                    if(listScore != null) {
                        listSession.get(count).poor = listScore.size();
                    }

                    listScore = appDatabase.scoreDao().getAllAverage(listSession.get(count).id);
                    if(listScore != null) {
                        listSession.get(count).average = listScore.size();
                    }

                    listScore = appDatabase.scoreDao().getAllGood(listSession.get(count).id);
                    if(listScore != null) {
                        listSession.get(count).good = listScore.size();
                    }

                    listScore = appDatabase.scoreDao().getAllExcellent(listSession.get(count).id);
                    if(listScore != null) {
                        listSession.get(count).excellent = listScore.size();
                    }
                }

                return listSession.toArray(new Session[0]);
            }
            // With no database, null goes on to pasteToList.
            return null;
        }

        @Override
        protected void onPostExecute(Session[] session) {
            this.mActivity.pasteToList(session);
        }
    }

    /**
     * Deletes a session's scores first and then the session. It returns false when the database is
     * null or no session has the id, and in that case the screen does not change.
     */
    private static class DeleteSession extends AsyncTask<Void, Void, Boolean> {

        private ViewSessionActivity mActivity;
        private int idSession;
        private AppDatabase appDatabase;

        DeleteSession(ViewSessionActivity activity, AppDatabase appDatabase, int idSession) {
            this.mActivity = activity;
            this.idSession = idSession;
            this.appDatabase = appDatabase;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            if(appDatabase != null) {
                List<Session> listSession = appDatabase.sessionDao().getSessionWithId(idSession);
                if(listSession.size() > 0) {

                    List<Score> listScore = this.appDatabase.scoreDao().getAtSession(listSession.get(0).id);
                    if(listScore.size() > 0) {
                        // Goes from the last score to the first and deletes each one with its own
                        // DAO call.
                        for(int count = listScore.size()-1; count >= 0; count--) {
                            this.appDatabase.scoreDao().delete(listScore.get(count));
                        }
                    }

                    this.appDatabase.sessionDao().delete(listSession.get(0));
                    return true;
                }
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            if(deleted == true) {
                this.mActivity.requestListAfterDelete();
            }
        }
    }




    /**
     * getView inflates a new row each time without reusing convertView. The values field is the
     * array that getView and getItemAtPosition read.
     */
    public class MySessionAdapter extends ArrayAdapter<Session> {
        private final Context context;
        private Session[] values;

        public MySessionAdapter(Context context, Session[] values) {
            super(context, R.layout.itemsessionlayout, values);
            this.context = context;
            this.values = values;
        }

        /**
         * Swaps the array read by getView and getItemAtPosition and tells the list to redraw.
         */
        public void setValues(Session[] values) {
            this.values = values;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.itemsessionlayout, parent, false);
            TextView textView = rowView.findViewById(R.id.item_session);

            SimpleDateFormat date = new SimpleDateFormat("dd MMMM yyyy - hh:mm a");
            String tgl = values[position].createdAt != null ? date.format(values[position].createdAt) : "";
            textView.setText("Session "+tgl);

            ImageView menu = rowView.findViewById(R.id.three_dot);
            // The row at position 0 gets no menu, so that session cannot be deleted from this
            // screen.
            if(position == 0) {
                menu.setVisibility(View.GONE);
            } else {
                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupMenu(v, values[position].id);
                    }
                });
            }

            ImageView imgView = rowView.findViewById(R.id.graph_arc);

            // The chart is a fixed 150 by 150 pixel bitmap at every screen density.
            Bitmap bmp = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);

            float scale = getResources().getDisplayMetrics().density;

            Paint paint = new Paint();
            paint.setColor(Color.BLUE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(20);

            // 150 / 6 gives 25, so the oval spans 25 to 124, leaving room for half of the 20-pixel
            // stroke outside it.
            int padding = (int) ((double)bmp.getWidth() * 1 / 6);

            // Each grade gets an arc sized by its share of 20 scores, the rest is drawn grey
            float presentase = 360 * values[position].poor;
            // Sweep is count × 360 / 20, so 5 poor scores give 90 degrees; a start of -90 is
            // twelve o'clock, and arcs sweep clockwise.
            float val = presentase / 20;
            RectF oval = new RectF(padding,
                    padding,
                    bmp.getWidth() - 1 - padding,
                    bmp.getHeight() - 1 - padding);
            paint.setColor(getResources().getColor(R.color.merah));
            canvas.drawArc(oval, -90, val, false, paint);
            // last holds the total angle drawn so far, so each next arc starts where the previous
            // one ended.
            float last = val;

            presentase = 360 * values[position].average;
            val = presentase / 20;
            paint.setColor(getResources().getColor(R.color.kuning));
            canvas.drawArc(oval, -90+last, val, false, paint);
            last += val;

            presentase = 360 * values[position].good;
            val = presentase / 20;
            paint.setColor(getResources().getColor(R.color.biru));
            canvas.drawArc(oval, -90+last, val, false, paint);
            last += val;

            presentase = 360 * values[position].excellent;
            val = presentase / 20;
            paint.setColor(getResources().getColor(R.color.hijau));
            canvas.drawArc(oval, -90+last, val, false, paint);
            last += val;

            // Grey covers whatever is left of the circle; when the four counts reach 20 or more,
            // last is 360 or above and no grey arc is drawn.
            if(last < 360) {
                presentase = 360 - last;
                val = presentase;
                paint.setColor(getResources().getColor(R.color.grey));
                canvas.drawArc(oval, -90+last, val, false, paint);
            }


            imgView.setImageBitmap(bmp);


            // Weights grades 1 to 4, and the sum is scaled against 80, which is 20 scores all
            // excellent. For 5 of each grade: 5+10+15+20 = 50, 50 × 100 / 80 = 62.5, which
            // Math.round gives as 63.
            double sval = (values[position].poor * 1) +
                    (values[position].average * 2) +
                    (values[position].good * 3) +
                    (values[position].excellent * 4);
            int skor = (int) Math.round(sval * 100 / 80);
            TextView tv = rowView.findViewById(R.id.item_val);
            tv.setText(skor+"");



            // Bands are below 25, 25 to 49, 50 to 74, and 75 or more, using the same colors as the
            // matching arcs.
            if(skor < 25) {
                tv.setTextColor(getResources().getColor(R.color.merah));
            } else if(skor >= 25 && skor < 50) {
                tv.setTextColor(getResources().getColor(R.color.kuning));
            } else if(skor >= 50 && skor < 75) {
                tv.setTextColor(getResources().getColor(R.color.biru));
            } else if(skor >= 75) {
                tv.setTextColor(getResources().getColor(R.color.hijau));
            }



            return rowView;
        }


        /**
         * The clicked view anchors the popup and goes to MyMenuPopup, which later passes it to
         * requestDelete.
         */
        private void showPopupMenu(View view, int id) {
            PopupMenu popup = new PopupMenu(context, view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_session, popup.getMenu());
            popup.setOnMenuItemClickListener(new MyMenuPopup(id, view));
            popup.show();
        }

        public Session getItemAtPosition(int position) {
            return values[position];
        }
    }

    /**
     * Handles only btn_delete; returning true marks the click as consumed, and other items return
     * false.
     */
    private class MyMenuPopup implements PopupMenu.OnMenuItemClickListener {
        private int idSession;
        private View view;
        public MyMenuPopup(int idSession, View view) {
            this.idSession = idSession;
            this.view = view;
        }
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.btn_delete:
                    requestDelete(this.idSession, this.view);
                    return true;

                default:
                    return false;
            }
        }
    }

}
