/*
 * An Actor whose only job is to show the image param.png, which it sets when it is added to a
 * world.
 */
package com.velterex.phpaper;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class Pembanding extends Actor {
    @Override
    public void addedToWorld(World w) {
        setImage(new GreenfootImage("param.png"));
    }
}
