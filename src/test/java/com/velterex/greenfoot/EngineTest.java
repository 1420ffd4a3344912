/*
 * Drives the engine through Robolectric with real graphics. Each test places the game's actors in
 * a fresh 400 by 300 World shown on a Kertas, then advances the main looper so frames run. It then
 * checks positions, drawn pixels, touch queries, collision queries, image edits, text, sound and
 * rotation. Touches and pixel reads multiply world coordinates by scale(), because the Kertas is
 * laid out at the activity's size, not the world's. Greenfoot's static touch state is queried
 * right after each dispatched event.
 */
package com.velterex.greenfoot;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.velterex.phpaper.Lakmus;
import com.velterex.phpaper.Pembanding;
import com.velterex.phpaper.Pertanyaan;
import com.velterex.phpaper.Wadah;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** A 400 x 300 world of the game's own actors on a Kertas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
    private Kertas kertas;
    private World world;

    @Before
    public void show() {
        // A bare Activity is enough to host the view; setup() takes it to resumed, so the Kertas
        // is laid out and has a width for scale().
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        kertas = new Kertas(activity);
        activity.setContentView(kertas);
        world = new World(400, 300, 1, false);
        // The colour 10, 20, 30 is the 0x0A141E that the pixel checks below expect wherever no
        // actor paints.
        world.setColor(new Color(10, 20, 30));
        kertas.setWorld(world);
        // Runs the first frames so the world is drawn before any test step.
        frames();
    }

    private void frames() {
        // Frames are driven by the main looper, so idling it for 100 ms of simulated time runs
        // every frame and posted task due in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private float scale() {
        // View pixels per world unit: a 400 wide world on an 800 pixel view gives 2, so world x
        // 100 becomes view pixel 200.
        return kertas.getWidth() / 400f;
    }

    private void touch(int action, int x, int y) {
        // Converts world coordinates to view pixels before dispatch, so the Kertas sees the touch
        // where a finger on that world point would land.
        kertas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale(), y * scale(), 0));
    }

    @Test
    public void actorsArePlacedDrawnAndActedEachFrame() {
        Wadah container = new Wadah();
        Lakmus paper = new Lakmus();
        int[] acts = {0};
        world.addObject(container, 100, 200);
        world.addObject(paper, 320, 100);
        world.addObject(new Actor() {
            @Override
            public void act() {
                acts[0]++;
            }
        }, 0, 0);
        assertEquals(200, container.getImage().getWidth()); // its addedToWorld ran
        assertEquals(320, paper.getX());
        // addObject calls setIdActor on each actor it adds, so two actors get different ids.
        assertNotEquals(container.getActorId(), paper.getActorId());

        frames();
        // At least five act calls in 100 ms of looper time shows that act runs on every frame,
        // even for an actor with no other behaviour.
        assertTrue(acts[0] >= 5);
        Bitmap screen = Bitmap.createBitmap(kertas.getWidth(), kertas.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole view into an offscreen bitmap so that single pixels can be read back.
        kertas.draw(new Canvas(screen));
        // Each entry is a world x, y and the colour expected there, without alpha: empty
        // background; the paper at its own centre; the container's wall at x 10, inside its 0..200
        // span; and the container's centre, where its transparent inside shows the background.
        int[][] seen = {{5, 5, 0x0A141E}, {320, 100, 0xFFD04E}, {10, 200, 0xFFFFFF}, {100, 200, 0x0A141E}};
        for (int[] p : seen) {
            assertEquals(p[2], screen.getPixel((int) (p[0] * scale()), (int) (p[1] * scale())) & 0xFFFFFF);
        }
    }

    @Test
    public void aTouchIsPressDragReleaseAndClickOnTheActorUnderIt() {
        Pembanding chart = new Pembanding();
        Wadah container = new Wadah();
        world.addObject(chart, 250, 150);
        world.addObject(container, 50, 150);
        assertTrue(Greenfoot.mouseMoved(null));

        // Pressing on the chart starts a drag at once: dragged and moved are true for the chart
        // and false for the container beside it, and no drag has ended yet.
        touch(MotionEvent.ACTION_DOWN, 250, 150);
        assertTrue(Greenfoot.mouseDragged(chart));
        assertTrue(Greenfoot.mouseMoved(chart));
        assertFalse(Greenfoot.mouseDragged(container));
        assertFalse(Greenfoot.mouseDragEnded(chart));
        touch(MotionEvent.ACTION_MOVE, 270, 180);
        // MouseInfo rounds the Kertas position, which is kept in world units, so the moved point
        // reads exactly 270, 180.
        assertEquals(270, Greenfoot.getMouseInfo().getX());
        assertEquals(180, Greenfoot.getMouseInfo().getY());
        assertTrue(Greenfoot.mouseDragged(chart));

        // Release ends the drag, and dragEnded, like clicked, is true only for the first query
        // after it. The container was never pressed, so it gets no click.
        touch(MotionEvent.ACTION_UP, 270, 180);
        assertFalse(Greenfoot.mouseDragged(chart));
        assertFalse(Greenfoot.mouseMoved(chart));
        assertTrue(Greenfoot.mouseDragEnded(chart));
        assertFalse(Greenfoot.mouseDragEnded(chart));
        assertFalse(Greenfoot.mouseClicked(container));
        assertTrue(Greenfoot.mouseClicked(chart));
        assertFalse(Greenfoot.mouseClicked(chart)); // one click, once
    }

    @Test
    public void aTouchOnATransparentPixelGoesToTheActorBelow() {
        Pembanding chart = new Pembanding();
        Wadah container = new Wadah(); // a U: its inside is transparent
        world.addObject(chart, 250, 150);
        // The container is added last, so it is drawn on top, at the same centre as the chart.
        world.addObject(container, 250, 150);
        // This touch lands on a transparent pixel of the top actor, so it goes to the chart below.
        touch(MotionEvent.ACTION_DOWN, 250, 150);
        assertTrue(Greenfoot.mouseDragged(chart));
        assertFalse(Greenfoot.mouseDragged(container));
        // Ends the first touch so that the next press starts a new one.
        touch(MotionEvent.ACTION_UP, 250, 150);
        touch(MotionEvent.ACTION_DOWN, 160, 150); // its wall
        assertTrue(Greenfoot.mouseDragged(container));
        touch(MotionEvent.ACTION_DOWN, 20, 20); // nothing there
        assertFalse(Greenfoot.mouseDragged(chart));
        assertFalse(Greenfoot.mouseDragged(container));
    }

    @Test
    public void queriesAnswerFromTheAskedClassAndNeverTheAsker() {
        Wadah container = new Wadah();
        Lakmus paper = new Lakmus();
        Pembanding chart = new Pembanding();
        Lakmus far = new Lakmus();
        world.addObject(container, 100, 200); // 0..200 x 100..300
        world.addObject(paper, 180, 150);     // 155..205 x 50..250
        world.addObject(chart, 250, 150);     // 150..350 x 0..300
        world.addObject(far, 380, 150);       // 355..405

        // The boxes in the comments above give the expected overlaps: the paper crosses the
        // container in x 155..200, y 100..250, and the chart in x 155..205. The asker itself is
        // never counted.
        List found = paper.getIntersectingObjects(Wadah.class);
        assertEquals(1, found.size());
        assertSame(container, found.get(0));
        assertSame(chart, paper.getOneIntersectingObject(Pembanding.class));
        // The only other Lakmus is far away and does not touch the paper.
        assertNull(paper.getOneIntersectingObject(Lakmus.class));
        assertNull(far.getOneIntersectingObject(Wadah.class));

        assertSame(far, paper.getObjectsInRange(200, Lakmus.class).get(0)); // 200 apart: on the edge
        // At 199 the two centres, 200 apart, fall outside, so the range is measured between
        // centres and includes its bound.
        assertTrue(paper.getObjectsInRange(199, Lakmus.class).isEmpty());
        assertTrue(far.getObjectsInRange(400, Lakmus.class).contains(paper));
        assertFalse(far.getObjectsInRange(400, Lakmus.class).contains(far));

        // The offset point 180 + 200 = 380, y 150, lies inside far. The point 180 + 100 = 280 lies
        // only in the chart, which is not a Lakmus.
        assertSame(far, paper.getOneObjectAtOffset(200, 0, Lakmus.class));
        assertNull(paper.getOneObjectAtOffset(100, 0, Lakmus.class));

        assertSame(container, paper.getOneIntersectingObject(Actor.class)); // a Wadah is an Actor
        assertNull(paper.getOneIntersectingObject(new Wadah() {}.getClass())); // but not every Wadah
        Actor bar = new Actor() {};
        bar.setImage(new GreenfootImage(200, 20));
        world.addObject(bar, 180, 100); // 80..280 x 90..110: crosses the paper, no corner inside the other
        // An overlap test that only looked for a corner of one box inside the other would miss
        // this bar.
        assertSame(bar, paper.getOneIntersectingObject(bar.getClass()));
    }

    @Test
    public void imageEditsChangeOnlyThatImageAndOnlyOnce() {
        GreenfootImage chart = new GreenfootImage("param.png"); // decoded from the resource
        chart.setColorAt(0, 0, Color.RED);
        assertEquals(Color.RED.getAndColor(), chart.getColorAt(0, 0).getAndColor());
        // The copy must have its own pixels, so painting the copy leaves the original's pixel 1, 0
        // unchanged.
        GreenfootImage copy = new GreenfootImage(chart);
        copy.setColorAt(1, 0, Color.RED);
        assertNotEquals(Color.RED.getAndColor(), chart.getColorAt(1, 0).getAndColor());

        GreenfootImage dot = new GreenfootImage(10, 10);
        dot.setColor(Color.RED);
        dot.fill();
        // After scaling to 20 by 20, the red drawn at 0, 0 covers x and y 0..19 on the sheet and
        // nothing beyond.
        dot.scale(20, 20);
        GreenfootImage sheet = new GreenfootImage(100, 100);
        sheet.drawImage(dot, 0, 0);
        assertEquals(255, sheet.getColorAt(19, 19).getAlpha());
        assertEquals(0, sheet.getColorAt(21, 21).getAlpha());

        dot.setTransparency(128);
        // A tolerance of 1 allows for rounding in the alpha applied.
        assertEquals(128, dot.getColorAt(5, 5).getAlpha(), 1);
        dot.setTransparency(0);
        // Going to 0 and back to 255 must restore full red, so each setting works from the pixels
        // as drawn rather than compounding earlier settings.
        dot.setTransparency(255);
        assertEquals(Color.RED.getAndColor(), dot.getColorAt(5, 5).getAndColor());
        dot.setColor(Color.BLACK);
        dot.fillRect(0, 0, 20, 2); // drawn after: kept by the next setting
        dot.setTransparency(255);
        assertEquals(0xFF000000, dot.getColorAt(5, 0).getAndColor());
    }

    /**
     * Sums the alpha of every pixel, a measure of how much a drawing painted; heavier strokes give
     * a larger sum.
     */
    private static int ink(GreenfootImage image) {
        int ink = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                ink += image.getColorAt(x, y).getAlpha();
            }
        }
        return ink;
    }

    @Test
    public void textIsDrawnInTheFontStyle() {
        Pertanyaan question = new Pertanyaan("pH"); // set bold before its size
        world.addObject(question, 200, 100);
        GreenfootImage plain = new GreenfootImage(600, 50);
        plain.setFont(new Font().deriveFont(Font.PLAIN, 36));
        plain.drawStringCentered("pH", 300, 30);
        // Bold must paint at least 20% more ink than plain text at the same size and centre.
        assertTrue(ink(question.getImage()) > ink(plain) * 1.2);
        GreenfootImage italic = new GreenfootImage(600, 50);
        italic.setFont(new Font().deriveFont(Font.ITALIC, 36));
        italic.drawStringCentered("pH", 300, 30);
        // Italic only has to differ from plain, since slanting need not change the amount of ink.
        assertFalse(italic.getBitmap().sameAs(plain.getBitmap()));
    }

    @Test
    public void aSoundPlayedAgainLetsTheEndedPlayerGo() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + kertas.getContext().getPackageName() + "/0"),
                new ShadowMediaPlayer.MediaInfo(100, 0)); // no such raw resource: Robolectric plays it for 100 ms
        Greenfoot.playSound("ding.wav");
        // Kept before the second call, which replaces Greenfoot.mediaPlayer with a new player.
        MediaPlayer first = Greenfoot.mediaPlayer;
        Greenfoot.playSound("ding.wav");
        frames();
        frames();
        // Two 100 ms idles outlast the 100 ms sound, so the first, finished player must have been
        // released and reached END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void rotationIsKeptWithinAFullTurn() {
        Lakmus paper = new Lakmus();
        // The expected values follow MainSudut.norm360: -90 % 360 is -90, plus 360 gives 270; 725
        // % 360 is 5; 360 % 360 is 0.
        paper.setRotation(-90);
        assertEquals(270, paper.getRotation());
        paper.setRotation(725);
        assertEquals(5, paper.getRotation());
        paper.setRotation(360);
        assertEquals(0, paper.getRotation());
    }
}
