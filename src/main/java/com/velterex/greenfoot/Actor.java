package com.velterex.greenfoot;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * Representation of all the active objects in the world. For creating your own objects, yuo create a sub-class of this class. 
 * Several methoda in this class are available to sub-class objects: these include movement, turning, and interaction with other objects.
 * @see World
 */
public class Actor extends Greenfoot {

    public Actor() {}

    /**
     * Static, so calling setAkurat on any actor switches the hit test in onMousePan for every
     * actor at once.
     */
    private static boolean akurat = true;
    /**
     * Shared counter behind setIdActor. Ids go 0, 1, 2 and so on, and this class never hands one
     * out twice.
     */
    private static int idCounter = 0;
    private int x = 0;
    private int y = 0;
    private int idActor = 0;
    /**
     * True while this actor follows a pan. mouseDragged sets it, and mouseDragEnded clears it once
     * the screen is released.
     */
    private boolean terikat = false;

    /**
     * (x0, y0) is the top-left of the bitmap, and the matrix turns the bitmap about its own
     * centre: move the centre to the origin, rotate, then move it back. For a 40x20 bitmap at
     * (100, 50) that is a shift by (-20, -10), the turn, then a shift by (120, 60). Nothing is
     * drawn when there is no image.
     */
    public final void canvasDraw(Canvas canvas, Paint paint, float x0, float y0) {
        if (gambar != null) {
            Matrix resize = new Matrix();
            resize.postTranslate(-gambar.getWidth() / 2, -gambar.getHeight() / 2);
            resize.postRotate(rotation);
            resize.postTranslate(x0 + (gambar.getWidth() / 2), y0 + (gambar.getHeight() / 2));
            canvas.drawBitmap(gambar, resize, paint);
        }
    }

    /**
     * True when the point lies inside the unrotated image box whose top-left is getX0/getY0. With
     * akurat set, a bitmap with an alpha channel only counts pixels whose alpha is above 0.
     */
    public boolean onMousePan(float x0, float y0) {

        // akurasi settingan tambahan fungsi onMousePan

        if (gambar != null) {

            float actorx0 = this.getX0();
            float actory0 = this.getY0();

            // The comparisons are strict, so a point exactly on the left or top edge is not a hit.
            if ((actorx0 < x0) &&  (actory0 < y0)) {
                if ((x0 < actorx0 + gambar.getWidth()) &&  (y0 < actory0 + gambar.getHeight())) {

                    /*
                     * bahasa Inggris
                     * by default, the value is true, that means the mouse response only detect
                     * the area of the visible image.
                     * A false value means that the mouse can response anywhere in the rect area of the image. 
                     */
                    if (!akurat) {
                        return true;
                    }

                    if (gambar.hasAlpha()) {
                        // The strict bounds above keep this offset in 0..width-1 and 0..height-1,
                        // so getPixel stays inside the bitmap.
                        int warna = gambar.getPixel((int) (x0 - actorx0), (int) (y0 - actory0));
                        int alpha = android.graphics.Color.alpha(warna);

                            if (alpha > 0) {
                                return true;
                            } 
                    }
                    else {
                        if (!gambar.hasAlpha()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Bahasa Indonesia
     * Kotak ruang actor yang berpusat di x,y dengan ukuran gambar actor
     * */
    public final RectF getSpace() {

        // Needs an image. intersectWith reads a size of 0 through getWidth, but this dereferences
        // gambar directly.
        return new RectF(
                (x - 0.5f * gambar.getWidth()),
                (y - 0.5f * gambar.getHeight()),
                (x + 0.5f * gambar.getWidth()),
                (y + 0.5f * gambar.getHeight()));
    }

    /**
     * Bahasa Indonesia Bisakah dilihat apakah objek berpotongan di ruang-nya ..
     * */
    public final boolean intersectWith(RectF kisaran) {

        // pemeriksaan untuk Actor x,y sebagai center sprite
        float actorx0 = (x - (getWidth() * 0.5f));
        // Boxes are compared with inclusive bounds, so two boxes that only share an edge count as
        // intersecting.
        float actory0 = (y - (getHeight() * 0.5f));

        //cek 1: Actor yang kotaknya dimasukkan ke dalam Actor yang terdampak
        if (kisaran.left >= actorx0 && kisaran.top >= actory0 &&
                kisaran.left <= actorx0 + this.getWidth() && kisaran.top <= actory0 + this.getHeight()) {
            return true;
        }

        if (kisaran.right >= actorx0 && kisaran.top >= actory0 &&
                kisaran.right <= actorx0 + this.getWidth() && kisaran.top <= actory0 + this.getHeight()) {
            return true;
        }

        if (kisaran.left >= actorx0 && kisaran.bottom >= actory0 &&
                kisaran.left <= actorx0 + this.getWidth() && kisaran.bottom <= actory0 + this.getHeight()) {
            return true;
        }

        if (kisaran.right >= actorx0 && kisaran.bottom >= actory0 &&
                kisaran.right <= actorx0 + this.getWidth() && kisaran.bottom <= actory0 + this.getHeight()) {
            return true;
        }

        if (kisaran.right >= this.x && kisaran.bottom >= this.y &&
                kisaran.right <= this.x && kisaran.bottom <= this.y) {
            return true;
        }

        // 2. Kotak Actor dimasukkan pasangannya
        if (kisaran.left <= actorx0 && kisaran.top <= actory0 &&
                actorx0 <= kisaran.right && actory0 <= kisaran.bottom) {
            return true;
        }

        if (kisaran.left <= actorx0 + this.getWidth() && kisaran.top <= actory0 &&
                actorx0 + this.getWidth() <= kisaran.right && actory0 <= kisaran.bottom) {
            return true;
        }

        if (kisaran.left <= actorx0 && kisaran.top <= actory0 + this.getHeight() &&
                actorx0 <= kisaran.right && actory0 + this.getHeight() <= kisaran.bottom) {
            return true;
        }

        if (kisaran.left <= actorx0 + this.getWidth() && kisaran.top <= actory0 + this.getHeight() &&
                actorx0 + this.getWidth() <= kisaran.right && actory0 + this.getHeight() <= kisaran.bottom) {
            return true;
        }

        // 3. titik tengah kisaran berada di dalam kotak Actor
        if (((kisaran.left + kisaran.right) / 2) >= actorx0 && ((kisaran.top + kisaran.bottom) / 2) >= actory0) {
            if (((kisaran.left + kisaran.right) / 2) <= actorx0 + this.getWidth() && ((kisaran.top + kisaran.bottom) / 2) <= actory0 + this.getHeight()) {
                return true;
            }
        }

        // 4. kedua kotak bersilangan (bentuk plus): tidak ada sudut atau titik tengah di dalam yang lain
        if (kisaran.left <= actorx0 + this.getWidth() && kisaran.right >= actorx0 &&
                kisaran.top <= actory0 + this.getHeight() && kisaran.bottom >= actory0) {
            return true;
        }

        // Reached only when the boxes are apart on at least one axis, since the test just above
        // covers every overlap.
        return false;
    }


    public boolean isAkurat() {
        return akurat;
    }


    /**
     * Writes the static flag, so the setting is shared by all actors and not kept per instance.
     */
    public void setAkurat(boolean _akurat) {
        Actor.akurat = _akurat;
    }

    
    /**
     * The actor itself is taken out of the result, so the list from kertas must allow remove.
     */
    public final List getIntersectingObjects(Class cls) {
        List tempCls = kertas.getIntersectingObject(this, cls);
        tempCls.remove(this);
        return tempCls;
    }

    public final Actor getOneIntersectingObject(Class cls) {
        return kertas.getOneIntersectingObject(this, cls);
    }


    public final Actor getOneObjectAtOffset(int dx, int dy, Class cls) {
        // The box runs from the actor's centre to the offset point. At (10, 20) with offset (5, 3)
        // it spans 10..15 by 20..23.
        RectF kisaran = new RectF(x, y, x + dx, y + dy);
        return kertas.getOneObjectAtOffset(kisaran, cls, this);
    }


    public final List getObjectsInRange(int radius, Class cls) {
        List tempCls = kertas.getObjectsInRange(this, radius, cls);
        tempCls.remove(this);
        return tempCls;
    }


    public void addedToWorld(World world) {
    }

    /**
     * A square test on the centres, not a circle. With radius 10, an offset of (8, 8) passes even
     * though the distance is about 11.3.
     */
    public final boolean intersectRange(int radius, Actor otherActor) {
        if (x >= otherActor.getX() - radius && y >= otherActor.getY() - radius && x <= otherActor.getX() + radius && y <= otherActor.getY() + radius) {
            return true;
        } else {
            return false;
        }
    }


    /**
     *
     * @return x0 berdasarkan posisi x actor 
     */
    public final int getX0() {
        // Left edge from the centre. The cast truncates toward zero, so x = 5 with width 15 gives
        // 5 - 7.5 = -2.5 and returns -2.
        return (int) (x - (getWidth() * 0.5f));
    }


    /**
     *
     * @return y0 berdasarkan posisi y actor 
     */
    public final int getY0() {
        return (int) (y - (getHeight() * 0.5f));
    }


    /**
     *
     * @return Integer X posisi x world yang diasosiasikan dengan actor
     */
    public final int getX() {
        return x;
    }


    /**
     *
     * @return Integer Y posisi y world yang diasosiasikan dengan actor
     */
    public final int getY() {
        return y;
    }


    /**
     *
     * @param x1
     * @param y1
     */
    public final void setLocation(int x1, int y1) {
        x = x1;
        y = y1;
    }

    /**
     *
     * @return integer ID dari actor
     */
    public final int getActorId() {
        return idActor;
    }

    /**
     *
     */
    public final void setIdActor() {
        // Each call takes a fresh id. Calling it again on an actor in focus changes the id that
        // the focus checks compare against.
        idActor = idCounter;
        idCounter = idCounter + 1;
    }


    public final boolean getBoundedPan() {
        return terikat;
    }


    public final void setBoundedPan(boolean terikat) {
        this.terikat = terikat;
    }
}
