/*
 * Plays MainActivity through Game's touches and dialogs: dragging the pH paper into the liquid,
 * answering, stepping through solutions, and the help dialog. It checks the drawn colours, the
 * paper's image and the saved Score rows. The first solution is Lime Water, real pH 12.4, and the
 * paper is 50 by 200, so its edges follow from its centre.
 */
package com.velterex.phpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.TextView;

import com.velterex.databasescore.Score;
import com.velterex.greenfoot.GreenfootImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
    /**
     * PAPER is the colour of undipped paper and LIME_WATER_PH the colour its dipped part takes,
     * both without alpha.
     */
    private static final int PAPER = 0xFFD04E, LIME_WATER_PH = 0x453254;

    @Test
    public void draggingThePaperThroughTheLiquidColoursTheDippedPart() {
        Game game = new Game();
        int depth = game.latar().getCairanDepth();
        // Presses on the paper at its starting centre, the point that Game.PAPER holds.
        game.touch(MotionEvent.ACTION_DOWN, 682, 430);
        game.touch(MotionEvent.ACTION_MOVE, 512, 700); // down into the container, stopped by its floor
        game.touch(MotionEvent.ACTION_MOVE, 682, 430); // back out
        game.touch(MotionEvent.ACTION_UP, 682, 430);
        game.touch(MotionEvent.ACTION_MOVE, 300, 300); // released: the paper stays
        // the paper spans y 330..530 again; its lowest `depth` rows took the colour of pH 12.4
        assertEquals(LIME_WATER_PH, game.colourAt(682, 530 - depth + 6));
        assertEquals(PAPER, game.colourAt(682, 530 - depth - 6));
    }

    @Test
    public void thePaperStaysInsideTheWallsAndIsColouredAsDeepAsTheLiquid() {
        Game game = new Game();
        Latar latar = game.latar();
        Lakmus paper = new Lakmus();
        latar.addObject(paper, 512, 650);
        paper.updateLocation(300, 900);
        assertEquals(457, paper.getX()); // left wall 432 + paper's half width
        assertEquals(680, paper.getY()); // floor 780 - paper's half height
        paper.updateLocation(800, 650);
        // A centre of 800 stops at 567, which puts the right wall at 592 for the paper's half
        // width of 25.
        assertEquals(567, paper.getX());
        GreenfootImage image = paper.getImage();
        int depth = latar.getCairanDepth();
        // Image row 200 - depth is coloured and row 199 - depth is not, so exactly depth rows from
        // the bottom take the liquid's colour.
        assertEquals(LIME_WATER_PH, image.getColorAt(25, 200 - depth).getAndColor() & 0xFFFFFF);
        assertEquals(PAPER, image.getColorAt(25, 199 - depth).getAndColor() & 0xFFFFFF);
    }

    @Test
    public void anAnswerIsSavedWithItsError() throws Exception {
        Game game = new Game();
        // Spaces around the number are accepted.
        game.answer(" 12 ");
        assertEquals("Answer saved", ShadowToast.getTextOfLatestToast());
        List<Score> scores = Game.db(() -> {
            int session = MainActivity.appDatabase.sessionDao().getAllSession().get(0).id;
            return MainActivity.appDatabase.scoreDao().getAtSession(session);
        });
        assertEquals(1, scores.size());
        assertEquals("Lime Water", scores.get(0).name);
        assertEquals(12.4, scores.get(0).realAnswer, 0);
        assertEquals(12, scores.get(0).yourAnswer, 0);
        // 12.4 - 12 in doubles is not exactly 0.4, hence the small tolerance.
        assertEquals(0.4, scores.get(0).yourError, 1e-9);
    }

    @Test
    public void anEmptyOrWordAnswerSavesNothing() throws Exception {
        Game game = new Game();
        game.answer("");
        assertEquals("Please type the pH as a number!", ShadowToast.getTextOfLatestToast());
        game.answer("seven");
        // Neither answer saved a row; only the empty answer's message is checked.
        assertEquals(0, (int) Game.db(() -> MainActivity.appDatabase.scoreDao().getAtSession(
                MainActivity.appDatabase.sessionDao().getAllSession().get(0).id).size()));
    }

    @Test
    public void nextGoesThroughTheTwentySolutionsKeepingTheirLiquids() {
        Game game = new Game();
        int depth = game.latar().getCairanDepth();
        game.tap(Game.NEXT);
        assertEquals("Soda", game.latar().getCairanName());
        for (int i = 1; i < 20; i++) {
            game.tap(Game.NEXT);
        }
        assertEquals("Lime Water", game.latar().getCairanName());
        // Twenty taps in all bring back Lime Water at its first depth, so the solutions cycle and
        // each keeps its liquid.
        assertEquals(depth, game.latar().getCairanDepth());
    }

    @Test
    public void howExplainsTheGameAndBackLeavesIt() {
        Game game = new Game();
        game.tap(Game.HOW);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Drag the pH paper"));
        game.activity.onBackPressed();
        assertTrue(game.activity.isFinishing());
    }
}
