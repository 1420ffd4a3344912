/*
 * Android view that shows and runs the current World. A frame runnable, posted on attach and
 * removed on detach, calls act() on the world's actors and reschedules itself about 60 times a
 * second. onDraw scales world coordinates to fit the view, and touch events are scaled back into
 * world coordinates and kept as mouse and press state. The query methods search world.actors for
 * other actors of a class, always skipping the asking actor.
 */
package com.velterex.greenfoot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bahasa Indonesia:
 * View Android yang menampilkan satu World: menggambar warna world dan setiap actor, diskalakan
 * agar muat di view, memanggil act() setiap actor tiap frame, dan meneruskan sentuhan sebagai mouse.
 * Posisi selalu dalam koordinat world.
 */
public class Kertas extends View {

    /**
     * Integer division gives 16 ms, so the loop aims slightly above 60 frames per second.
     */
    private static final long FRAME = 1000 / 60;

    /**
     * Set on touch down and cleared on up or cancel; clickMode is set only on up and stays true
     * until the next down clears it.
     */
    public boolean pressMode = false;
    public boolean clickMode = false;
    public int idActorOnFocus = -1;

    float mouseX = 0;
    float mouseY = 0;

    private World world;
    private final Paint paint = new Paint();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            World dunia = world;
            if (dunia != null) {
                // Iterates a copy so actors added to world.actors during act() cause no
                // ConcurrentModificationException; they first act on the next frame.
                for (Actor actor : new ArrayList<>(dunia.actors)) {
                    if (world != dunia) {
                        break; // world diganti oleh actor
                    }
                    actor.act();
                }
                invalidate();
            }
            // Rescheduled even without a world, so the loop keeps polling until removeCallbacks
            // stops it.
            postDelayed(this, FRAME);
        }
    };

    public Kertas(Context context) {
        super(context);
        Greenfoot.setKertas(this);
    }

    public World getWorld() {
        return world;
    }

    /**
     * Focus is cleared because it was found among the old world's actors.
     */
    public void setWorld(World world) {
        this.world = world;
        idActorOnFocus = -1;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    /**
     * @return skala world ke view, sama untuk kedua sumbu
     */
    private float getSkala() {
        // Same factor for both axes so the whole world fits: a 600x400 world in a 1200x1000 view
        // gives min(2.0, 2.5) = 2.0, leaving 200 pixels empty below.
        return Math.min((float) getWidth() / world.getWidth(), (float) getHeight() / world.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (world == null) {
            return;
        }
        float skala = getSkala();
        canvas.save();
        canvas.scale(skala, skala);
        canvas.clipRect(0, 0, world.getWidth(), world.getHeight());
        canvas.drawColor(world.getColor().getAndColor());
        for (Actor actor : world.actors) {
            actor.canvasDraw(canvas, paint, actor.getX0(), actor.getY0());
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (world == null) {
            return false;
        }
        float skala = getSkala();
        // Inverse of the onDraw scaling: with factor 2.0, a touch at (300, 100) becomes world
        // point (150, 50).
        mouseX = event.getX() / skala;
        mouseY = event.getY() / skala;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // fokus ke actor paling atas di bawah jari
                idActorOnFocus = -1;
                // Searches from the end because later actors are drawn on top, so overlapping
                // actors yield the visible one.
                for (int i = world.actors.size() - 1; i >= 0; i--) {
                    if (world.actors.get(i).onMousePan(mouseX, mouseY)) {
                        idActorOnFocus = world.actors.get(i).getActorId();
                        break;
                    }
                }
                clickMode = false;
                pressMode = true;
                break;
            case MotionEvent.ACTION_UP:
                pressMode = false;
                clickMode = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressMode = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * @return actor lain dari kelas cls yang kotaknya berpotongan dengan actor
     */
    public List getIntersectingObject(Actor actor, Class cls) {
        List<Actor> hasil = new ArrayList<>();
        // Without a bitmap the result is empty before the actor's box is read.
        if (actor.getBitmap() == null) {
            return hasil;
        }
        RectF kisaran = actor.getSpace();
        for (Actor lain : objectsOf(cls, actor)) {
            if (lain.intersectWith(kisaran)) {
                hasil.add(lain);
            }
        }
        return hasil;
    }

    public Actor getOneIntersectingObject(Actor actor, Class cls) {
        List hasil = getIntersectingObject(actor, cls);
        return hasil.isEmpty() ? null : (Actor) hasil.get(0);
    }

    public Actor getOneObjectAtOffset(RectF kisaran, Class cls, Actor actor) {
        for (Actor lain : objectsOf(cls, actor)) {
            if (lain.intersectWith(kisaran)) {
                return lain;
            }
        }
        return null;
    }

    /**
     * @return actor lain dari kelas cls yang pusatnya paling jauh radius dari actor di tiap sumbu
     */
    public List getObjectsInRange(Actor actor, int radius, Class cls) {
        List<Actor> hasil = new ArrayList<>();
        for (Actor lain : objectsOf(cls, actor)) {
            if (lain.intersectRange(radius, actor)) {
                hasil.add(lain);
            }
        }
        return hasil;
    }

    /**
     * Shared filter for all queries: actors of the current world passing cekClass(cls), except
     * kecuali itself; a world must be set.
     */
    private List<Actor> objectsOf(Class cls, Actor kecuali) {
        List<Actor> hasil = new ArrayList<>();
        for (Actor actor : world.actors) {
            if (actor != kecuali && actor.cekClass(cls)) {
                hasil.add(actor);
            }
        }
        return hasil;
    }
}
