package com.velterex.phpaper;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Font;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Tombol jawab: BtnHow dan BtnNext memakai gambar dan onClick sendiri.
 */
public class BtnClick extends Actor {
    protected GreenfootImage image;

    public void addedToWorld(World w){
        // A fresh image on each addition, so the word is drawn once on an unmarked picture.
        image = new GreenfootImage("click.png");
        tulisKata("Answer");
        // Set only after the word is drawn, so the actor shows the finished image.
        setImage(image);
    }
    public void act(){
        if(Greenfoot.mouseClicked(this)){
            onClick();
        }
    }
    /**
     * Casts to Latar, so this button only works in a Latar world; in any other world it throws
     * ClassCastException.
     */
    public void onClick(){
        ((Latar)getWorld()).inputResult();
    }

    /** Writes the button's word in the middle of its image. */
    protected void tulisKata(String kata){
        // Bold and size are set in one deriveFont call.
        image.setFont(image.getFont().deriveFont(Font.BOLD, 36));
        image.setColor(Color.BLACK);
        // The text is centred on the image's middle point.
        image.drawStringCentered(kata, image.getWidth() / 2, image.getHeight() / 2);
    }
}
