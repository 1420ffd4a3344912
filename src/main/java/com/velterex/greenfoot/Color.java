package com.velterex.greenfoot;

/**
 * An RGBA colour kept as four ints. getAndColor packs them into an Android colour int.
 */
public class Color {

    /*
     * konstanta warna
     */
    public static final Color white = new Color(255, 255, 255);
    /**
     * Warna putih. Catatan Warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color WHITE = white;
    /**
     * Each upper-case constant is the same object as its lower-case twin, not a copy. A package
     * setter called on one therefore changes the other and every user of it.
     */
    public static final Color lightGray = new Color(192, 192, 192);
    /**
     * Warna abu-abu terang. Catatan Warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color LIGHT_GRAY = lightGray;
    public static final Color gray = new Color(128, 128, 128);
    /**
     * Warna abu-abu. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color GRAY = gray;
    public static final Color darkGray = new Color(64, 64, 64);
    /**
     * Warna abu-abu tua. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color DARK_GRAY = darkGray;
    public static final Color black = new Color(0, 0, 0);
    /**
     * Warna hitam. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color BLACK = black;
    public static final Color red = new Color(255, 0, 0);
    /**
     * Warna merah. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color RED = red;
    public static final Color pink = new Color(255, 175, 175);
    /**
     * Warna merah muda. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color PINK = pink;
    public static final Color orange = new Color(255, 200, 0);
    /**
     * Warna oranye. Catatan: warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color ORANGE = orange;
    public static final Color yellow = new Color(255, 255, 0);
    /**
     * Warna kuning. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color YELLOW = yellow;
    public static final Color green = new Color(0, 255, 0);
    /**
     * Warna hijau. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color GREEN = green;
    public static final Color magenta = new Color(255, 0, 255);
    /**
     * Warna Magenta. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color MAGENTA = magenta;
    public static final Color cyan = new Color(0, 255, 255);
    /**
     * Warna Sian. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color CYAN = cyan;
    public static final Color blue = new Color(0, 0, 255);
    /**
     * Warna biru. Catatan warna dapat ditentukan menggunakan huruf kecil atau besar untuk nama-nama warna.
     */
    public static final Color BLUE = blue;
    /**
     * Components are stored as given, without clamping. android.graphics.Color.argb shifts without
     * masking, so values outside 0..255 spill into neighbouring channels: red 256 sets the lowest
     * alpha bit.
     */
    private int redValue, greenValue, blueValue;
    private int alphaValue ;

    /**
     * Warna hitam sbg default. Warna ditentukan oleh komposisi merah, hijau dan biru, dan faktor tambahan, alfa, adalah salah satu nilai 0 (transparan) sampai 255 (padat).
     */
    public Color() {
        redValue = 0;
        greenValue = 0;
        blueValue = 0;
        // Alpha 255 is fully opaque; 0 would be fully transparent.
        alphaValue = 255;
    }

    /**
     * Buat warna baru dari komponen RGB, yang masing-masing mengambil nilai antara 0 dan 255. Warna akan tidak tembus cahaya (alpha diatur ke 255).
     * @param red komponen merah
     * @param green komponen hijau
     * @param blue komponen biru
     */
    public Color(int red, int green, int blue) {
        alphaValue = 255;
        redValue = red;
        greenValue = green;
        blueValue = blue;
    }

    /**
     * Buat warna baru dari komponen RGBA, yang masing-masing mengambil nilai antara 0 dan 255.
     * @param red komponen merah
     * @param green komponen hijau
     * @param blue komponen biru
     * @param alpha alpha ..
     */
    public Color(int red, int green, int blue, int alpha) {
        redValue = red;
        greenValue = green;
        blueValue = blue;
        alphaValue = alpha;
    }

    /**
     * Metode getAndColor untuk mengubah dari warna greenfoot ke warna Android
     * @return integer warna Android
     */
    public final int getAndColor(){
        // Packs the components as 0xAARRGGBB. Orange (255, 200, 0) with alpha 255 gives
        // 0xFFFFC800.
        return android.graphics.Color.argb(alphaValue,redValue,greenValue, blueValue);
    }

    /**
     *
     * @return integer alpha
     */
    public final int getAlpha() {
        return alphaValue;
    }

    /**
     *
     * @return integer blue
     */
    public final int getBlue() {
        return blueValue;
    }

    /**
     *
     * @return integer green
     */
    public final int getGreen() {
        return greenValue;
    }

    /**
     *
     * @return integer red
     */
    public final int getRed() {
        return redValue;
    }
    
    /**
     * Package-private, so only code in this package changes a colour after construction, for
     * example getColorAt copying a pixel's alpha.
     */
    final void setAlpha(int a) {
        alphaValue = a;
    }

    final void setBlue(int b) {
        blueValue = b;
    }

    final void setGreen(int g) {
        greenValue = g;
    }

    final void setRed(int r) {
        redValue = r;
    }
}
