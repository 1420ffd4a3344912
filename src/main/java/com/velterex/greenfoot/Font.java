package com.velterex.greenfoot;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Sebuah gaya menggambarkan bentuk dengan mana huruf atau karakter ditampilkan. Kelas Font mewakili huruf gaya dan karakteristik.Ia tersedia, untuk mempertahankan format (kompatibilitas dengan Greenfoot), namun tidak menggunakan folder Media/Font standar seperti Greenfoot 
 * @see GreenfootImage#drawString(java.lang.String, int, int)
 * @see GreenfootImage#drawStringCentered(java.lang.String, int, int)
 * @see GreenfootImage#setFont(com.velterex.greenfoot.Font)
 * @see GreenfootImage#getFont()
 */
public class Font {
    /**
     * Public and replaceable. getFont in GreenfootImage hands out a Font that wraps the image's
     * own Paint.
     */
    public Paint paint = new Paint();
    private int tebal = Typeface.NORMAL;
    /**
     * Konstanta gaya biasa, digunakan dengan deriveFont.
     */
    public static final int PLAIN = Typeface.NORMAL;
    /**
     * Konstanta gaya tebal, digunakan dengan deriveFont.
     */
    public static final int BOLD = Typeface.BOLD;
    /**
     * Konstanta miring gaya, digunakan dengan deriveFont.
     */
    public static final int ITALIC = Typeface.ITALIC;


    /**
     *
     * @param style tebal atau biasa 
     * @param size ukuran 
     * @return Font yg dihasilkan
     */
    public final Font deriveFont(int style, int size) {

        // The derived font gets a fresh Paint, so only size and style carry over. This font's
        // colour and other paint settings are dropped.
        Font tempFont = new Font();
        Paint tempPaint = new Paint();
        tempPaint.setTextSize(size);
        tempFont.paint = tempPaint;
        // The style is applied after the new Paint is attached so that the typeface lands on that
        // Paint.
        tempFont.setStyle(style);
        return tempFont;
    }


    /**
     *
     * @param style font menuju tebal atau biasa
     * @return Font yg dihasilkan 
     */
    public final Font deriveFont(int style) {
        // Size is not copied; the new Paint keeps its default text size.
        Font tempFont = new Font();
        tempFont.paint = new Paint();
        tempFont.setStyle(style);
        return tempFont;
    }

    /**
     *
     * @param size ukuran font
     * @return font yg dihasilkan
     */
    public final Font deriveFont(float size) {
        Font tempFont = new Font();
        Paint tempPaint = new Paint();
        tempPaint.setTextSize(size);
        tempFont.paint = tempPaint;
        // Keeps this font's style; only the size changes.
        tempFont.setStyle(tebal);
        return tempFont;
    }

    public final void setStyle(int style) {
        this.tebal = style;
        paint.setTypeface(Typeface.create(paint.getTypeface(), style));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     *
     * @return integer size font
     */
    public final int getSize() {
        // Rounds to the nearest whole size, so 12.5 reports 13.
        return (Math.round(paint.getTextSize()));
    }

    public final void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public final float getTextSize(){
        return paint.getTextSize();
    }

    /**
     *
     * @return integer gaya font
     */
    public final int getStyle() {
        return this.tebal;
    }
}
