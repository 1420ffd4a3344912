/*
 * Button that loads how.png, writes "How?" on it with the inherited tulisKata, and on click calls
 * onPlayHow on the Latar world.
 */
package com.velterex.phpaper;

import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class BtnHow extends BtnClick {
    public void addedToWorld(World w){
        image = new GreenfootImage("how.png");
        tulisKata("How?");
        setImage(image);
    }
    public void onClick(){
        ((Latar)getWorld()).onPlayHow();
    }
}
