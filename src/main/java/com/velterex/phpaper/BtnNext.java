/*
 * Button that loads next.png, writes "Next" on it with the inherited tulisKata, and on click calls
 * onPlayAgain on the Latar world.
 */
package com.velterex.phpaper;

import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class BtnNext extends BtnClick {
    public void addedToWorld(World w){
        image = new GreenfootImage("next.png");
        tulisKata("Next");
        setImage(image);
    }
    public void onClick(){
        ((Latar)getWorld()).onPlayAgain();
    }
}
