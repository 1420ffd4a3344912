package com.velterex.greenfoot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Bahasa Indonesia:
 * Merupakan kelas dasar dari kelas inti seperti Actor dan GreenfootImage.
 * Static method di kelas ini termasuk utilitas umum.
 */
public class Greenfoot {

    /**
     * Per-object state. kertas and mediaPlayer are static and shared by every object, so setKertas
     * must run before any mouse, resource, sound or world call.
     */
    protected Bitmap gambar = null;
    protected Color color = new Color(0, 0, 0);
    protected float imgScaleX = 1.0f;
    protected float imgScaleY = 1.0f;
    protected int rotation = 0;
    protected static MediaPlayer mediaPlayer;
    protected static Kertas kertas;

    /**
     * Periksa apakah world setiap actor saat ini ditekan mouse atau tidak
     * @param actor instance actor yg dikehendaki
     * @return Boolean: true jika actor sedang dilewati/diklik, false jika muncul event lain
     */
    public static final boolean mouseDragged(Actor actor) {
        // cek apakah actor ini yang sedang fokus
        if (kertas.pressMode && actor != null) {
            // Focus is matched by actor id, so each actor needs its own id from setIdActor.
            if (kertas.idActorOnFocus == actor.getActorId()) {
                if (actor.getBoundedPan() == false) {
                    // ikat actor pada gerakan pan
                    actor.setBoundedPan(true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Periksa apakah pengguna telah selesai menyeret actor
     * @param actor actor yang diperiksa
     * @return Boolean true jika penyeretan actor baru selesai, false untuk case lainnya
     */
    public static final boolean mouseDragEnded(Actor actor) {
        // Reports the end of a drag only once: the flag is cleared here, so the next poll returns
        // false. It only fires for an actor that mouseDragged bound first.
        if (actor.getBoundedPan()==true) {
            // lepaskan ikatan pan bila layar tidak lagi ditekan
            if (kertas.pressMode == false) {
                actor.setBoundedPan(false);
                return true;
            }
        }
        return false;
    }


    /**
     * Definisikan si User mengeklik mouse.
     * @param actor sembarang objek actor yang ada di layar world
     * @return boolean true jika ada klik pada actor (atau klik di mana saja bila actor null).
     *
     */
    public static final boolean mouseClicked(Actor actor) {

        // A click is consumed here: clickMode is reset, so only the first matching call sees it. A
        // null actor takes any click.
        if ((kertas.clickMode == true) && (actor == null)) {
            kertas.clickMode = false;
            return true;
        }
        else if ((kertas.clickMode == true) && (kertas.idActorOnFocus == actor.getActorId())) {
            // klik pada area actor
            kertas.clickMode = false;
            return true;
        }
        return false;
    }


    /**
     * Memeriksa apakah pengguna menggerakkan mouse, hover, dan efek event dari world pan
     * @param actor actor spesifik dari world
     * @return true jika actor dikejar gerakan mouse aktif
     *
     */
    public static final boolean mouseMoved(Actor actor) {
        if (actor == null) {
            // tanpa actor, selalu dianggap bergerak
            return true;
        }
        // actor yang sedang fokus dan layar sedang ditekan
        if ((kertas.pressMode) && (kertas.idActorOnFocus == actor.getActorId()) ) {
            return true;
        }
        return false;
    }


    public static Bitmap getResources(String string) {
        Bitmap bitmapImg = null;
        try {
            // Only the part before the first dot is kept and lower-cased, so "Hero.PNG" looks up
            // drawable "hero". A name without a dot, or one starting with a dot, is used
            // unchanged.
            int pos = string.indexOf(".");
            if (pos > 0) string = string.substring(0, pos).toLowerCase();
            string = "android.resource://" + kertas.getContext().getPackageName() + "/drawable/" + string;
            Uri uri = Uri.parse(string);
            InputStream filestream = kertas.getContext().getContentResolver().openInputStream(uri);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(filestream);
            bitmapImg = BitmapFactory.decodeStream(bufferedInputStream);
            bufferedInputStream.close();
            filestream.close();
        }
        catch (IOException ioex) {
            // Returns null on failure. FileNotFoundException is an IOException and lands here.
            Log.e("Greenfoot ", string + " File tidak ditemukan!");
        }
        return bitmapImg;
    }


    public static void playSound(String string) {
        int pos = string.indexOf(".");
        if (pos > 0) string = string.substring(0, pos).toLowerCase();
        int resId = kertas.getContext().getResources().getIdentifier(string, "raw", kertas.getContext().getPackageName());
        // Each call creates a new player. The static field keeps only the latest one, and each
        // player releases itself when playback ends.
        mediaPlayer = MediaPlayer.create(kertas.getContext(), resId);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    public static final MouseInfo getMouseInfo() {
        return new MouseInfo();
    }


    
    public final World getWorld() {
        return kertas.getWorld();
    }


    public void setColor(Color warna) {
        // Copies the components so later changes to the caller's Color do not reach this object.
        color = new Color(warna.getRed(), warna.getGreen(), warna.getBlue(), warna.getAlpha());
    }

    /**
     *
     * @return mendapatkan gambar atau image actor yang dikembalikan/dikonversi sebagai objek GreenfootImage
     */

    public final GreenfootImage getImage() {
        // Wraps the same bitmap without copying, so drawing on the returned image changes this
        // object's picture when the bitmap is mutable.
        return new GreenfootImage(gambar);
    }

    /**
     *
     * @param bmp mensetting image actor dengan objek Bitmap
     */
    public final void setBitmap(Bitmap bmp) {
        if (bmp == null ) {
            gambar = null;
        } else {
            // Stores a mutable copy, so later changes to the source bitmap do not show here.
            this.gambar = bmp.copy(bmp.getConfig(), true);
        }
    }

    /**
     *
     * @param image mensetting image actor dengan objek GreenfootImage
     */
    public final void setImage(GreenfootImage image) {
        if (image==null) {
            gambar = null;
        }
        else{
            setBitmap(image.getBitmap());
        }
    }

    /**
     *
     * @return actor width integer
     */
    public int getWidth() {
        // 0 when there is no image; getHeight behaves the same way.
        int i = 0;
        if (gambar != null) {
           i= gambar.getWidth();
        }
        return i;
    }


    public void act() {
    }


    /**
     *
     * @return integer height greenfoot IMage
     */
    public int getHeight() {
        int i = 0;
        if (gambar != null) {
         i= gambar.getHeight();
        }
        return i;
    }


    /**
     *
     * @return Bitmap image sebagai objek Bitmap
     */
    public final Bitmap getBitmap() {
        return gambar;
    }


    /**
     *
     * @return integer derajat rotasi  objek actor
     */
    public final int getRotation() {
        return rotation;
    }


    /**
     *
     * @return Color, warna dari objek
     */
    public final Color getColor() {
        return color;
    }


    /**
     *
     * @param degrees Derajat sudutnya
     * sudut rentang antara 0 dan 360
     */
    public final void setRotation(int degrees) {
        this.rotation = MainSudut.norm360(degrees);
    }


    /**
     *
     * @param nb Generate bilangan bebas dari 0 hingga n-1
     * @return integer, digunakan untuk bermain-main
     */
    public static final int getRandomNumber(int nb) {
            // A new Random is made on each call. nb must be positive or nextInt throws
            // IllegalArgumentException.
            return new Random().nextInt(nb);
    }


    /**
     *
     * @param cls
     * @return true jika berhubungan dengan actor
     * cls
     */
    public boolean cekClass(Class cls) {
        // A plain Actor never matches, not even for Actor.class. A subclass matches when cls is
        // its own class or a supertype.
        Class tempClass = getClass();
        if (tempClass.equals(Actor.class)) {
            return false;
        }
        if (tempClass.equals(cls)) {
            return true;
        } else {
            return cls.isAssignableFrom(tempClass);
        }
    }

    /**
     * Mengembalikan objek Kertas yang sedang dipakai.
     * @return Kertas
     */
    public static final Kertas getKertas() {
        return kertas;
    }

    /**
     * Menyetel objek Kertas yang dipakai bersama oleh semua objek Greenfoot.
     * @param _kertas Kertas (canvas) yang dipakai
     */
    public static final void setKertas(Kertas _kertas) {
        kertas = _kertas;
    }
}
