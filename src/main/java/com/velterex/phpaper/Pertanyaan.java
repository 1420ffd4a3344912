/*
 * An Actor that draws one line of white, bold, 36-point text centred in a 600x50 image. The
 * constructor only stores the text; it is drawn when the actor enters a world, and setTanya can
 * redraw it later with new text.
 */
package com.velterex.phpaper;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class Pertanyaan extends Actor {
    private String tanya;

    public Pertanyaan(String judul) {
        super();
        tanya = judul;
    }

    @Override
    public void addedToWorld(World w) {
        setTanya(tanya);
    }

    public void setTanya(String pert){
        GreenfootImage gambar = new GreenfootImage(600, 50);
        Font font = gambar.getFont();
        font.setStyle(Font.BOLD);
        gambar.setFont(font.deriveFont(36f));
        gambar.setColor(Color.WHITE);
        // The text is centred on x = 300, half of the 600-pixel width, at y = 30 in the
        // 50-pixel-high image.
        gambar.drawStringCentered(pert ,(int)(0.5*gambar.getWidth())
                , 30);
        setImage(gambar);
    }
}
