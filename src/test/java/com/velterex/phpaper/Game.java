package com.velterex.phpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.Kertas;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Test helper: MainActivity with its Kertas, touched at world coordinates. */
final class Game {
    /**
     * World points, in a 1024-wide world, of the answer, next and how buttons and the pH paper.
     */
    static final int[] ANSWER = {312, 450}, NEXT = {232, 650}, HOW = {912, 400}, PAPER = {682, 430};

    final MainActivity activity;
    final Kertas kertas;

    Game() {
        // Without this, the static database opened by an earlier test would be reused.
        MainActivity.appDatabase = null; // each test has its own files
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        kertas = Greenfoot.getKertas();
        frames();
    }

    Latar latar() {
        return (Latar) kertas.getWorld();
    }

    float scale() {
        // View pixels per world unit.
        return (float) kertas.getWidth() / 1024;
    }

    void frames() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    void touch(int action, int x, int y) {
        kertas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale(), y * scale(), 0));
        // 50 ms of frames after each touch let the actors see it before the next touch.
        frames();
    }

    void tap(int[] at) {
        touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }

    /** Taps the answer button and types the text into its dialog. */
    void answer(String text) throws Exception {
        tap(ANSWER);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText is the first child of appcompat's custom frame.
        FrameLayout custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames();
    }

    /** The colour drawn at a world point, without alpha. */
    int colourAt(int x, int y) {
        Bitmap screen = Bitmap.createBitmap(kertas.getWidth(), kertas.getHeight(), Bitmap.Config.ARGB_8888);
        kertas.draw(new Canvas(screen));
        return screen.getPixel((int) (x * scale()), (int) (y * scale())) & 0xFFFFFF;
    }

    /** Runs a query after the app's own database work, off the main thread as Room wants. */
    static <T> T db(Callable<T> query) throws Exception {
        FutureTask<T> task = new FutureTask<>(query);
        // get() blocks the test until the query has run. An exception thrown by the query comes
        // back wrapped in an ExecutionException.
        AsyncTask.SERIAL_EXECUTOR.execute(task);
        return task.get();
    }
}
