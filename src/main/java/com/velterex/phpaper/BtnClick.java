package com.velterex.phpaper;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

/**
 * Tombol jawab: BtnHow dan BtnNext memakai gambar dan onClick sendiri.
 */
public class BtnClick extends Actor {
    protected GreenfootImage image;

    public void addedToWorld(World w){
        image = new GreenfootImage("click.png");
        setImage(image);
    }
    public void act(){
        if(Greenfoot.mouseClicked(this)){
            onClick();
        }
    }
    public void onClick(){
        ((Latar)getWorld()).inputResult();
    }
}
