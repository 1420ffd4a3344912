/*
 * Main game screen. onCreate builds the shared Room database once, inserts a new Session in the
 * background and keeps its id, sets up billing, and shows a Kertas running a Latar world. Latar
 * callbacks drive the flow: the answer callback opens a number dialog whose value becomes a Score
 * tagged with the session id, and play again starts the next of 20 solutions on the same view. The
 * options menu opens the grade list or starts a purchase.
 */
package com.velterex.phpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.velterex.databasescore.AppDatabase;
import com.velterex.databasescore.Score;
import com.velterex.databasescore.Session;
import com.velterex.greenfoot.Kertas;

public class MainActivity extends AppCompatActivity {

    public static final String inappid = "phpaper_adfree";
    public static final String subappid = "phpaper_subscription";
    public static AppDatabase appDatabase;
    public static boolean INITIALIZE = false;
    public static boolean DIBELI = false;

    // jumlah larutan di Latar
    private static final int JUMLAHCAIRAN = 20;

    /**
     * Volatile because it is written by the background session insert and read by the background
     * score insert; -1 until the session insert finishes.
     */
    private volatile int idSession = -1;
    private int idxCairan = 0;
    private Kertas kertas;
    private Latar latar;
    private BillingClass mbillingClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INITIALIZE = true;
        DIBELI = BillingClass.isPurchased(inappid) || BillingClass.isPurchased(subappid);

        // Built only while null, so a recreated activity reuses the same static database.
        if(appDatabase == null){
            appDatabase = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "phpaper").build();
        }
        final Session session = new Session();
        session.createdAt = System.currentTimeMillis();
        // Room refuses queries on the main thread by default, so the insert runs on AsyncTask's
        // executor.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                idSession = (int) appDatabase.sessionDao().insert(session);
            }
        });

        mbillingClass = new BillingClass(MainActivity.this) {
            @Override
            public void requestSnackbar(final String txt) {
                // Both callbacks go through runOnUiThread because Toasts and dialogs must be shown
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, txt, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void requestDialog(final String txt) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("Thank you", txt);
                    }
                });
            }
        };
        mbillingClass.addInnAppId(inappid);
        mbillingClass.addSubAppId(subappid);
        mbillingClass.setup();

        kertas = new Kertas(this);
        setContentView(kertas);
        // Must come after kertas is created, because play hands the new world to it.
        play(0);
    }

    /**
     * Latar baru di Kertas yang sama untuk larutan ke-idx
     */
    private void play(int idx) {
        idxCairan = idx;
        // A fresh anonymous Latar each round; onPlayAgain reads idxCairan to choose the next
        // solution.
        latar = new Latar() {
            @Override
            public void inputResult() {
                askAnswer();
            }

            @Override
            public void onPlayAgain() {
                // Wraps around: after solution 19 comes (19 + 1) % 20 = 0.
                play((idxCairan + 1) % JUMLAHCAIRAN);
            }

            @Override
            public void onPlayHow() {
                showMessage("How to play", "Drag the pH paper into the solution in the container: the dipped part "
                        + "changes colour. Compare that colour with the chart, tap the answer button and type the pH. "
                        + "Tap next for another solution. Your answers are kept in the Grade Record.");
            }

            @Override
            public void onExit() {
                finish();
            }
        };
        kertas.setWorld(latar);
        latar.prepare(idx);
    }

    private void askAnswer() {
        final EditText input = new EditText(this);
        // Numeric keyboard with a decimal point but no sign flag, so a minus sign can't be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        new AlertDialog.Builder(this)
                .setTitle("pH of " + latar.getCairanName() + "?")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text is read only when OK is tapped; Cancel saves nothing.
                        saveAnswer(input.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void saveAnswer(String text) {
        final Score score = new Score();
        try {
            // Spaces are trimmed first; empty or non-numeric text throws NumberFormatException and
            // the method returns without saving.
            score.yourAnswer = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please type the pH as a number!", Toast.LENGTH_LONG).show();
            return;
        }
        score.name = latar.getCairanName();
        score.realAnswer = latar.getAnswer();
        // Absolute error picks the grade band in ScoreDao: answering 6.2 for a real pH of 7 gives
        // about 0.8, counted as Good.
        score.yourError = Math.abs(score.yourAnswer - score.realAnswer);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // idSession is read when the task runs, not when the answer was typed.
                score.session = idSession;
                appDatabase.scoreDao().insert(score);
            }
        });
        Toast.makeText(this, "Answer saved", Toast.LENGTH_SHORT).show();
    }

    private void showMessage(String title, String msg) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.btn_grade){
            Intent intent = new Intent(this, ViewSessionActivity.class);
            intent.putExtra("VIEW_ADS", DIBELI ? 1 : 0); // 1 = true
            startActivity(intent);
            return true;
        }
        if(item.getItemId() == R.id.btn_buy){
            mbillingClass.Buy(inappid);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the current Latar's onExit, which finishes the activity.
        latar.onExit();
    }
}
