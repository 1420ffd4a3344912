/*
 * Draws a white U-shaped container with a dark grey 5-pixel outline when the actor is added to a
 * world, and reports the inner space left for content.
 */
package com.velterex.phpaper;

import android.graphics.Paint;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class Wadah extends Actor {

    private int lebar = 200;
    private int tinggi = 200;
    private int padding = 20;

    @Override
    public void addedToWorld(World w) {

        GreenfootImage gambar = new GreenfootImage(lebar, tinggi);

        // U-shaped outline: outer border with an inner cut-out open at the top
        int[] xPoints = {
                0,
                padding,
                padding,
                lebar-padding-1,
                lebar-padding-1,
                lebar-1,
                lebar-1,
                0,
                0
        };

        int[] yPoints = {
                0,
                0,
                tinggi-padding-1,
                tinggi-padding-1,
                0,
                0,
                tinggi -1,
                tinggi -1,
                0
        };

        gambar.setColor(Color.WHITE);
        gambar.fillPolygon(xPoints, yPoints, xPoints.length);

        gambar.setColor(new Color(80, 80, 80));

        // The paint is fetched, switched to stroke and set back, so drawPolygon draws an outline
        // instead of filling.
        Paint paint = gambar.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        gambar.setPaint(paint);

        gambar.drawPolygon(xPoints, yPoints, xPoints.length);


        setImage(gambar);
    }

    @Override
    public void act() {

    }

    /**
     * Inner width takes off both side walls, so 200 − 2 × 20 = 160; the height takes off only the
     * bottom wall because the top is open, so 200 − 20 = 180.
     */
    public int getIsiLebar() {
        return lebar-padding*2;
    }
    public int getIsiTinggi() {
        return tinggi-padding;
    }
    public int getPadding() {
        return padding;
    }
}
