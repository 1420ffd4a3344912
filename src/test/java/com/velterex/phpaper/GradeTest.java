/*
 * Checks the grade screens against the Room database. Sessions and scores are inserted through the
 * DAOs on the serial executor that Game.db uses. The session list and a session's score list are
 * then opened from the intents the app starts, and their rows are read. The tests fix the grade
 * bounds: an error up to 0.5 is Excellent, up to 1 is Good, up to 2 is Average, and above 2 is
 * Poor, worth 4, 3, 2 and 1 points. Sessions are listed newest first, so the game's own session,
 * made at the current time, is row 0, ahead of inserted ones with small timestamps.
 */
package com.velterex.phpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.velterex.databasescore.Score;
import com.velterex.databasescore.ScoreDao;
import com.velterex.databasescore.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GradeTest {

    /** Stores a session with one score of each error. */
    private static int session(long createdAt, double... errors) throws Exception {
        // Runs inside Game.db, so the inserts happen after the app's queued database work and off
        // the main thread.
        return Game.db(() -> {
            Session session = new Session();
            session.createdAt = createdAt;
            // The row id returned by insert becomes the session id that each score refers to.
            int id = (int) MainActivity.appDatabase.sessionDao().insert(session);
            for (double error : errors) {
                Score score = new Score();
                score.session = id;
                score.name = "Milk";
                score.realAnswer = 6.6;
                // Every score has real pH 6.6 and an answer above it by the error, so only
                // yourError decides the grade.
                score.yourAnswer = 6.6 + error;
                score.yourError = error;
                MainActivity.appDatabase.scoreDao().insert(score);
            }
            return id;
        });
    }

    /** Lets the database tasks finish and their results reach the screen. */
    private static void settle() throws Exception {
        // Waiting for an empty task on the serial executor means every earlier database task has
        // finished; a second of main looper time then delivers their results to the views.
        Game.db(() -> null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Settling after setup lets the list fill from the database before the test reads it.
        settle();
        return activity;
    }

    private static ListView sessions(Game game) throws Exception {
        // Picks the grade item from the game's options menu, then opens the activity that the
        // click started, with its intent.
        shadowOf(game.activity).clickMenuItem(R.id.btn_grade);
        return open(ViewSessionActivity.class, shadowOf(game.activity).getNextStartedActivity())
                .findViewById(R.id.session_list);
    }

    private static ListView scores(ListView sessions, int row) throws Exception {
        // The click starts the score screen from the session list's activity, which is the list's
        // context.
        sessions.performItemClick(sessions.getChildAt(row), row, row);
        Activity record = (Activity) sessions.getContext();
        return open(ViewScoreActivity.class, shadowOf(record).getNextStartedActivity())
                .findViewById(R.id.score_list);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsAreListedNewestFirstWithTheirScore() throws Exception {
        Game game = new Game();
        game.answer("12"); // error 0.4: Excellent, 4 points of 80
        session(1000, 3, 1.5, 0.8, 0.2);
        ListView list = sessions(game);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the game's session. Its 4 points of 80 show as 5, and the 10 of 80 on row 1
        // show as 13, so the value is the points as a rounded percentage.
        assertEquals("5", text(list, 0, R.id.item_val));
        // The title uses the default locale and time zone, so the expected text is formatted the
        // same way.
        assertEquals("Session " + new SimpleDateFormat("dd MMMM yyyy - hh:mm a").format(1000L),
                text(list, 1, R.id.item_session));
        assertEquals("13", text(list, 1, R.id.item_val)); // 1 + 2 + 3 + 4 of 80
    }

    @Test
    public void aSessionShowsItsAnswersGraded() throws Exception {
        Game game = new Game();
        game.answer("7");
        ListView list = scores(sessions(game), 0);
        assertEquals("Lime Water", text(list, 0, R.id.score_level));
        // Lime Water has real pH 12.4, so the answer 7 gives an error of 5.4, above 2, which is
        // Poor.
        assertEquals("12.4", text(list, 0, R.id.score_real));
        assertEquals("7.0", text(list, 0, R.id.score_your));
        assertEquals("5.4", text(list, 0, R.id.score_err));
        assertEquals("Poor", text(list, 0, R.id.score_grd));
    }

    @Test
    public void gradeBoundsBelongToTheBetterGrade() throws Exception {
        Game game = new Game();
        // Errors 0.5, 1 and 2 sit exactly on the Excellent, Good and Average bounds; 2.01 and 0.51
        // are just past the Average and Excellent bounds.
        int id = session(1000, 0.5, 1, 2, 2.01, 0.51);
        ScoreDao dao = MainActivity.appDatabase.scoreDao();
        assertEquals(1, (int) Game.db(() -> dao.getAllExcellent(id).size()));
        assertEquals(2, (int) Game.db(() -> dao.getAllGood(id).size()));
        assertEquals(1, (int) Game.db(() -> dao.getAllAverage(id).size()));
        assertEquals(1, (int) Game.db(() -> dao.getAllPoor(id).size()));
        // Row 1 is the inserted session, behind the game's own; its scores are expected in the
        // order they were inserted.
        ListView list = scores(sessions(game), 1);
        String[] grades = {"Excellent", "Good", "Average", "Poor", "Good"};
        for (int row = 0; row < grades.length; row++) {
            assertEquals(grades[row], text(list, row, R.id.score_grd));
        }
    }

    @Test
    public void deletingASessionLeavesAnotherWhole() throws Exception {
        Game game = new Game();
        int kept = session(2000, 0.1, 0.2);
        int gone = session(1000, 3);
        // The sessions at 2000 and 1000 both sort behind the game's own session, so the rows are
        // game, kept, gone.
        ListView list = sessions(game);
        // The current game's session has no menu button, so it cannot be deleted from the list.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.three_dot).getVisibility());
        // Opens the menu of row 2, which is the session stored at 1000.
        list.getChildAt(2).findViewById(R.id.three_dot).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not really shown, so its listener is called directly with the delete item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.btn_delete));
        settle(); // the delete, then the fade-out
        settle(); // and the list loaded again
        assertEquals(2, list.getAdapter().getCount());
        // The deleted session and its scores are both gone, while the other session keeps both of
        // its answers.
        assertEquals(0, (int) Game.db(() -> MainActivity.appDatabase.sessionDao().getSessionWithId(gone).size()));
        assertEquals(0, (int) Game.db(() -> MainActivity.appDatabase.scoreDao().getAtSession(gone).size()));
        assertEquals(1, (int) Game.db(() -> MainActivity.appDatabase.sessionDao().getSessionWithId(kept).size()));
        assertEquals(2, (int) Game.db(() -> MainActivity.appDatabase.scoreDao().getAtSession(kept).size()));
    }

    /** Taps the screen's banner and returns the page it opens, or null with no banner. */
    private static String bannerPage(ListView list) {
        Activity screen = (Activity) list.getContext();
        ViewGroup banner = screen.findViewById(R.id.id_iklan);
        // No child in the banner container means that no banner was added.
        if (banner.getChildCount() == 0) {
            return null;
        }
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }

    @Test
    public void bothGradeScreensShowTheHouseBannerUnlessBought() throws Exception {
        Game game = new Game();
        ListView list = sessions(game);
        assertEquals("https://developer-apps.example", bannerPage(list));
        assertEquals("https://studio.example", bannerPage(scores(list, 0)));

        // DIBELI is static, so the finally block resets it for later tests in the same process.
        MainActivity.DIBELI = true;
        try {
            list = sessions(game);
            assertNull(bannerPage(list));
            assertNull(bannerPage(scores(list, 0)));
        } finally {
            MainActivity.DIBELI = false;
        }
    }
}
