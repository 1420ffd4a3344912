package com.velterex.greenfoot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Objek yang mewakili tampilan bitmap.
 */
public final class GreenfootImage extends Greenfoot {

    /**
     * One Paint per image holds the colour, font and style used by every draw method. Each method
     * sets the style it needs before drawing.
     */
    private Paint paint = new Paint();
    private Bitmap tanpaTransparansi; // gambar sebelum setTransparency, agar transparansi disetel, bukan dikalikan
    private int generasiTransparansi; // generation id gambar sesudahnya: lain bila gambar diubah sejak itu

    /**
     * Buat GreenfootImage kosong tanpa bitmap.
     */
    public GreenfootImage() {
    }

    /**
     * Buat GreenfootImage baru dari file gambar Image dipanggil dengan memberikan nama file gambar, yang harus dalam folder 'res' dan 'drawable'
     * @param namefile Nama file gambar. Folder mendukung hanya folder res, dengan format nama sudah termasuk ekstensi.
     */
    public GreenfootImage(String namefile) {
        // getResources returns null when the resource cannot be opened, which leaves this image
        // without a bitmap.
        gambar = Greenfoot.getResources(namefile);
    }

    /**
     * Konstruktor dari actor; tidak membuat gambar.
     * @param objActor ..
     */
    public GreenfootImage(Actor objActor) {
    }

    /**
     * Buat objek gambar kosong dengan ukuran yang ditentukan. Ukuran harus lebih besar dari 0. Dibikin kosong, sehingga jika ingin mengisinya untuk isi draw something kan
     * @param lebar dari gambar
     * @param tinggi gambar
     *
     */
    public GreenfootImage(int lebar, int tinggi) {
        // A zero or negative size leaves the image without a bitmap. The scale factors are reset
        // either way.
        if (lebar > 0 && tinggi > 0) {
            this.gambar = createEmpty(lebar, tinggi);
        }
        resetScale();
    }


    /**
     * Buat objek gambar dari objek Bitmap yang sudah ada (termasuk objek lebih dari file gambar, sprite, dll)
     * @param objBitmap Bitap object
     */
    public GreenfootImage(Bitmap objBitmap) {
        // Keeps the caller's bitmap itself, so if it is mutable, drawing here changes it too.
        this.gambar = objBitmap;
    }

/**
 * Buat objek yang identik dengan objek GreenfootImage yang ditentukan
 * @param image objek gambar untuk di-copy
 */
    public GreenfootImage(GreenfootImage image) {
        if (image != null) {
            // Only the pixels are copied. Paint, colour, scale and transparency state start fresh.
            setBitmap(image.getBitmap());
        }
        else {
            this.gambar= null;
        }
    }

    /**
     * private method
     * @param lebar lebar gambar
     * @param tinggi tinggi gambar
     * @return mengembalikan bitmap object
     */
    private final Bitmap createEmpty(int lebar, int tinggi) {

        // A new ARGB_8888 bitmap starts fully transparent.
        return Bitmap.createBitmap(lebar, tinggi, Bitmap.Config.ARGB_8888);

    }

    /**
     * Menghitung inSampleSize untuk decode bitmap
     * @param options param bitmap
     * @param reqWidth lebar yang diminta
     * @param reqHeight tinggi yang diminta
     * @return faktor inSampleSize
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int
            reqHeight) {

        // Picks the larger of the two rounded ratios. For 4000x3000 with 1000x1000 requested, the
        // ratios are 4 and 3, so the result is 4. Returns 1 when the source already fits; because
        // of rounding, a ratio of 1.4 also gives 1.
        final int height = options.outHeight;
        final int width = options.outWidth;

        int ukuran = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            ukuran = heightRatio;

            if (widthRatio > ukuran) {

                ukuran = widthRatio;

            }

        }

        return ukuran;
    }
    /**
     * Hapus semua dari objek gambar. Dibuat ulang tanpa apa-apa.
     */
    public final void clear() {
        // Keeps the size but replaces the bitmap, so a Bitmap obtained earlier from getBitmap
        // keeps the old pixels. An existing bitmap is required.
        this.gambar = createEmpty(gambar.getWidth(), gambar.getHeight());
    }

    /**
     * Skala ulang gambar ke ukuran lebar x tinggi.
     * @param lebar lebar width
     * @param tinggi tinggi heigh
     */
    public final void scale(int lebar, int tinggi) {
        // Replaces the bitmap with a resized one; imgScaleX and imgScaleY are left untouched.
        gambar = Bitmap.createScaledBitmap(gambar, lebar, tinggi, true);
    }

    /**
     * Reset ke 1 pengukuran grafis (aplikasi) sebelumnya.
     */
    public final void resetScale() {
        // These factors are only read by drawImage when this image is drawn onto another.
        imgScaleX = 1f;
        imgScaleY = 1f;
    }

    /**
     * Mendapatkan skala X sebagai faktor yang digunakan untuk overall image (float)
     * @return faktor skala untuk sumbu X
     */
    public final float getScaleX() {
        return imgScaleX;
    }

    /**
     * Mendapatkan skala Y sebagai faktor yang digunakan untuk overall image (float)
     * @return faktor skala untuk sumbu Y
     */
    public final float getScaleY() {
        return imgScaleY;
    }

    /**
     * Memeriksa apakah bitmap source mutable atau tidak, jika tidak maka dikembalikan salinan yang mutable
     * @param bitmapSource mutable-nya
     * @return Bitmap
     */
    private final Bitmap createMutable(Bitmap bitmapSource) {
        // Copies only when needed. An already mutable bitmap is returned as is and drawn on in
        // place.
        if(!bitmapSource.isMutable()) {
            return bitmapSource.copy(Bitmap.Config.ARGB_8888, true);
        }
        else{
            return bitmapSource;
        }
    }

    /**
     * Gambar objek gambar lain ke objek gambar ini. Koordinat gambar di kiri atas.
     * @param gambarLain image lain
     * @param ax posisi koordinat x
     * @param ay posisi koordinate y
     */
    public final void drawImage(GreenfootImage gambarLain, int ax, int ay) {
        // Nothing is drawn when the other image has no bitmap. This image must have one.
        if (gambarLain.getBitmap()==null) return;

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        Matrix matriks = new Matrix();
        // Order matters: first the turn about the other image's top-left corner, then scaling
        // along the canvas axes, then the move to (ax, ay). A 20x10 image turned 90 degrees covers
        // x -10..0 and y 0..20 before the move, so it lands left of ax.
        matriks.postRotate(gambarLain.getRotation());
        matriks.postScale(gambarLain.getScaleX(),gambarLain.getScaleY());
        matriks.postTranslate(ax,ay);
        // The paint is null, so this image's colour and transparency do not affect the copied
        // pixels.
        canvas.drawBitmap(gambarLain.getBitmap(), matriks, null);


    }

    /**
     * Buat bulat berisi bentuk persegi panjang umum
     * @param ax koordinat x
     * @param ay koordinat y
     * @param lebar Lebar persegi panjang
     * @param tinggi Tinggi persegi panjang
     */
    public final void drawOval(int ax, int ay, int lebar, int tinggi) {
        // lebar and tinggi are sizes, not end points: the oval is bounded by (ax, ay) and (ax +
        // lebar, ay + tinggi).
        RectF kisaran = new RectF(ax, ay, ax + lebar, ay + tinggi);

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(kisaran, paint);
    }

    /**
     * Isi bulatan berisi bentuk persegi panjang umum
     * @param ax x posisi mengisi ke objek
     * @param ay y posisi mengisi ke objek
     * @param lebar lebar object
     * @param tinggi tinggi object
     */
    public final void fillOval(int ax, int ay, int lebar, int tinggi) {
        RectF kisaran = new RectF(ax, ay, ax + lebar, ay + tinggi);

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawOval(kisaran, paint);
    }

    /**
     * Menggambar garis dari koordinat titik ke titik, menggunakan warna saat ini.
     * @param ax Posisi koordinat x1
     * @param ay Posisi koordinat y1
     * @param bx Posisi koordinat x2
     * @param by Posisi koordinat y2
     */
    public final void drawLine(int ax, int ay, int bx, int by) {

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(ax, ay, bx, by, paint);
    }

    /**
     * Menggambar garis dari koordinat titik ke titik, menggunakan warna saat ini.
     * @param ax Posisi koordinat x1
     * @param ay Posisi koordinat y1
     * @param bx Posisi koordinat x2
     * @param by Posisi koordinat y2
     */
    public final void drawLine(float ax, float ay, float bx, float by) {

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawLine(ax,ay, bx, by, paint);
    }

    /**
     * Gambar poligon
     * @param ax an array mewakili sumbu x dari titik poligon
     * @param ay an array mewakili sumbu y dari titik poligon
     * @param titikSudut jumlah titik dalam poligon
     */
    public final void drawPolygon(int[] ax, int[] ay, int titikSudut) {

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.STROKE);

        Path lintasan = new Path();
        // ax[0] and ay[0] must exist. Points past the end of either array are skipped, and the
        // path is closed back to the first point.
        lintasan.moveTo(ax[0], ay[0]);

        for(int a = 1; a<titikSudut;a++){
            if(a<ax.length && a<ay.length) {
                lintasan.lineTo(ax[a],ay[a]);
            }
        }

        lintasan.lineTo(ax[0], ay[0]);

        canvas.drawPath(lintasan, paint);
    }

    /**
     * Dipakai fungsi untuk mengisi poligon yang udah ditulis.
     * @param ax an array mewakili sumbu x dari titik poligon
     * @param ay an array mewakili sumbu y dari titik poligon
     * @param titikSudut jumlah titik dalam poligon
     */
    public final void fillPolygon(int[] ax, int[] ay, int titikSudut) {

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);

        Path lintasan = new Path();
        lintasan.moveTo(ax[0], ay[0]);

        for(int a = 1; a<titikSudut;a++){
            if(a<ax.length && a<ay.length) {
                lintasan.lineTo(ax[a],ay[a]);
            }
        }

        lintasan.lineTo(ax[0], ay[0]);

        canvas.drawPath(lintasan, paint);
    }

    /**
     * Menggambar berbentuk persegi panjang umum
     * @param ax posisi koordinat x
     * @param ay posisi koordinat y
     * @param lebar lebar persegi panjang
     * @param tinggi tinggi persegi panjang
     */
    public final void drawRect(int ax, int ay, int lebar, int tinggi) {
        RectF kisaran = new RectF(ax, ay, ax + lebar, ay + tinggi);

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(kisaran,paint);
    }


    /**
     * Dipakai untuk mengisi persegi panjang umum dengan warna saat ini.
     * Bentuk ini selalu disejajarkan dengan sistem koordinat lokal (sumbu tidak diputar)
     * @param ax posisi koordinat x fill objek
     * @param ay posisi koordinat y fill objek
     * @param lebar lebar objek
     * @param tinggi tinggi objek
     */
    public final void fillRect(int ax, int ay, int lebar, int tinggi) {
        RectF kisaran = new RectF(ax, ay, ax + lebar, ay + tinggi);

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(kisaran, paint);
    }


    /**
     * Gambar string menggunakan font saat ini dan warna gambar.
     * @param str Sebuah string untuk ditampilkan
     * @param ax koordinat kiri x dari string
     * @param ay koordinat kiri y dari string
     */
    public final void drawString(String str, int ax, int ay){
        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Canvas canvas = new Canvas(gambar);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // ay is the text baseline, and descenders fall below it.
        canvas.drawText(str, ax, ay, paint);
    }

    /**
     * Gambar string menggunakan font saat ini dan warna gambar. Teks diletakkan dengan titik tengahnya di koordinat (ax, ay).
     * @param string string yg mau di draw
     * @param ax koordinat tengah x dari string
     * @param ay koordinat tengah y dari string
     *
     */
    public void drawStringCentered(String string, int ax, int ay) {
        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Rect bounds = new Rect();
        Canvas canvas = new Canvas(gambar);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.getTextBounds(string, 0, string.length(), bounds);
        // Centres the measured text bounds on (ax, ay). The bounds lie mostly above the baseline,
        // so exactCenterY is negative: bounds from -20 to 4 give -8, and the baseline is drawn at
        // ay + 8.
        canvas.drawText(string, ax-(bounds.exactCenterX()), ay-(bounds.exactCenterY()),paint);
    }

    /**
     * Setel font yang akan digunakan saat menggambar teks.
     * @param font Instance Font Object
     *
     */
    public final void setFont(Font font){
        if (paint!=null) {
            paint.setStyle(Paint.Style.STROKE);
            // The image's colour is written into the font's Paint before copying so text keeps the
            // current colour. This also changes the caller's Font.
            font.paint.setColor(this.paint.getColor());
            this.paint.set(font.paint);
        }
    }

    /**
     * Mengembalikan objek Font yang saat ini aktif.
     * @return The current Font
     */
    public final Font getFont(){

        Font font = new Font();

        if (paint != null) {
            // The returned Font shares this image's Paint, so changing it changes how this image
            // draws.
            font.paint = paint;
            font.setTextSize(paint.getTextSize());
        }

        return font;
    }

    /**
     * Set transparansi
     * @param transparansi Suatu nilai antara 0 (sepenuhnya transparan) dan 255 (tidak tembus cahaya sama sekali)
     */
    public final void setTransparency(int transparansi) {

        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        // tanpaTransparansi holds the pixels from before any transparency, so repeated calls set
        // the level rather than multiply it: 128 then 255 gives full opacity again. The snapshot
        // is retaken when the generation id differs, meaning the bitmap was drawn on since the
        // last call, and the current pixels then become the new base.
        if (tanpaTransparansi == null || gambar.getGenerationId() != generasiTransparansi) {
            tanpaTransparansi = gambar.copy(Bitmap.Config.ARGB_8888, false);
        }

        Canvas canvas = new Canvas(gambar);
        // Clear first so the base is not blended over the old pixels.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(tanpaTransparansi, 0, 0, null);
        // Only the low byte is used as the alpha, so 300 acts as 44. DST_IN keeps each pixel
        // scaled by that alpha: 128 on an opaque pixel gives about half opacity.
        canvas.drawColor(( (transparansi & 0xff)<<24), PorterDuff.Mode.DST_IN);
        // Recorded after drawing so the next call can tell whether anything else has changed the
        // bitmap.
        generasiTransparansi = gambar.getGenerationId();
    }

    /**
     * Balikkan gambar secara horizontal (horizontal, relatif terhadap arah gambar)
     */
    public final void mirrorHorizontally() {
        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
            }

        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        // Bitmap.createBitmap returns a new bitmap, which may be immutable. Later draw calls copy
        // it again when needed.
        gambar = Bitmap.createBitmap(gambar,0,0, gambar.getWidth(), gambar.getHeight(), matrix,false);
    }

    /**
     * Balikkan gambar secara vertikal (vertikal, relatif terhadap arah gambar)
     */
    public final void mirrorVertically() {
        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }

        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        gambar = Bitmap.createBitmap(gambar,0,0, gambar.getWidth(), gambar.getHeight(), matrix,false);
    }

    /**
     * Ambil warna piksel tertentu.
     * @return Color dari pixel
     * @param ax koordinat x dari pixel
     * @param ay koordinat y dari pixel
     */
    public final Color getColorAt(int ax, int ay) {
        int hasil = gambar.getPixel(ax,ay);
        // When the bitmap has no alpha channel, the colour stays at alpha 255.
        Color objColor = new Color(android.graphics.Color.red(hasil),android.graphics.Color.green(hasil),android.graphics.Color.blue(hasil));
        if(gambar.hasAlpha()){
            objColor.setAlpha(android.graphics.Color.alpha(hasil));
        }
        return objColor;
    }


    /**
     * Mengatur warna untuk digunakan ketika menggambar.
     * @param warna objek warna ..
     *
     */
    @Override
    public void setColor(Color warna) {
        super.setColor(warna);
        // The paint is what the draw methods use; the inherited colour only answers getColor.
        paint.setColor(warna.getAndColor());
    }

    /**
     * Setel warna piksel tertentu.
     * @param x interger x color
     * @param y integer y color
     * @param warna warnanya canvas
     */
    public final void setColorAt(int x, int y, Color warna) {
        if(!gambar.isMutable()) {
            gambar = createMutable(gambar);
        }
       // x and y must lie inside the bitmap.
       gambar.setPixel(x,y, warna.getAndColor());
    }

    /**
     * Isi gambar secara penuh sesuai tinggi dan lebar dari gambarnya
     */
    public final void fill() {
        clear();
        // clear leaves a transparent bitmap, and eraseColor then sets every pixel to the paint
        // colour, its alpha included.
        gambar.eraseColor(paint.getColor());
    }

    public final Paint getPaint(){
        return paint;
    }

    public final void setPaint(Paint paint){
        // Stores the caller's Paint without copying, so later changes to it affect this image.
        this.paint = paint;
    }

}
