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
        GreenfootImage gin = new GreenfootImage(600, 50);
        Font font = gin.getFont();
        // 1 = bold
        font.setStyle(1);
        gin.setFont(font.deriveFont(36f));
        gin.setColor(Color.WHITE);
        gin.drawStringCentered(pert ,(int)(0.5*gin.getWidth())
                , 30);
        setImage(gin);
    }
}
