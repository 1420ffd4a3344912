/*
 * Builds the splash screen, answers its opening dialog and lets queued work run, then checks that
 * the splash starts MainActivity. It starts that activity with the same intent and reads the
 * shared Kertas from Greenfoot. It checks the world's liquid, draws the Kertas into a bitmap and
 * samples pixels at fixed world points.
 */
package com.velterex.phpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.Kertas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The start: the README's start command runs it, prints the splash steps and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensTheGameWithLatarOnScreen() throws IOException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A dialog must be showing once setup ends, or getLatestAlertDialog gives null and this
        // line throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is paused in Robolectric, so tasks posted with delays run only when its
        // clock is moved forward here.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        LinearLayout steps = splash.findViewById(R.id.lap_progress);
        for (int i = 0; i < steps.getChildCount(); i++) {
            System.out.println("SplashScreen: " + ((TextView) steps.getChildAt(i)).getText());
        }

        // This is null if the splash started no activity, and the next line would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Passing the same intent keeps any extras the splash put on it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Kertas kertas = Greenfoot.getKertas();
        assertEquals("Lime Water", ((Latar) kertas.getWorld()).getCairanName());

        Bitmap screen = Bitmap.createBitmap(kertas.getWidth(), kertas.getHeight(), Bitmap.Config.ARGB_8888);
        kertas.draw(new Canvas(screen));
        // The target directory must already exist, or opening the stream fails.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // World points are in 1024-wide units, so a 512-pixel-wide Kertas gives 0.5 and point (20,
        // 20) is read at pixel (10, 10).
        float scale = (float) kertas.getWidth() / 1024;
        // world point (x, y) and the colour drawn there: background, the three buttons beside their words, chart,
        // pH paper, container wall
        int[][] seen = {{20, 20, 0x369F7F}, {222, 410, 0x2196F3}, {167, 620, 0x4CAF50}, {870, 360, 0xFF9800},
                {762, 700, 0xF5F5F5}, {682, 380, 0xFFD04E}, {422, 700, 0xFFFFFF}};
        for (int[] p : seen) {
            // The mask drops alpha, so only red, green and blue are compared.
            assertEquals(p[2], screen.getPixel((int) (p[0] * scale), (int) (p[1] * scale)) & 0xFFFFFF);
        }
        // the liquid at the bottom of the container
        assertNotEquals(0x369F7F, screen.getPixel((int) (512 * scale), (int) (775 * scale)) & 0xFFFFFF);
    }
}
