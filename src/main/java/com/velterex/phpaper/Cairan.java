/*
 * Draws liquid as a filled rectangle inside the container of the Latar world: as wide as the
 * container minus 4, and as tall as its height capped at the container depth. reposition centres
 * it horizontally on the Wadah and rests its bottom on the container floor.
 */
package com.velterex.phpaper;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.World;

public class Cairan extends Actor
{
    private Color color = Color.ORANGE;
    private double value = 7;
    private String name;
    private int ketinggian = 10;
    public Cairan(){
        name = "Aquades";
        ketinggian = 80;
        color = new Color(255,200,0,200);
        value = 7;
        
    }
    public Cairan(String name, int h, Color color, double value){
        this.name = name;
        ketinggian = h;
        this.color = color;
        this.value = value;
    }
    public void addedToWorld(World w){
        setGambar();
    }
    public void setGambar(){
        // Needs a Latar world; e.g. height 80 with depth 60 is stored as 60.
        if(ketinggian > ((Latar)getWorld()).getWadahDepth()){
            ketinggian = ((Latar)getWorld()).getWadahDepth();
        }
        GreenfootImage gambar = new GreenfootImage(((Latar)getWorld()).getWadahWidth()-4,ketinggian);
        gambar.setColor(color);
        gambar.fill();
        setImage(gambar);
    }
    public void reposition(){
        Wadah wadah = ((Latar)getWorld()).getWadah();
        int x = wadah.getX();
        // Centre y = wadahY + (wadahH - ownH)/2 - padding, so the bottom edge lands at wadahY +
        // wadahH/2 - padding, the padded floor.
        int y = (int)(wadah.getY()+0.5*(wadah.getImage().getHeight()-getImage().getHeight()) - wadah.getPadding());
        setLocation(x,y);
    }
    
    
    public void act(){}
    public int getKetinggian(){
        return ketinggian;
    }
    public String getName(){
        return name;
    }
    public double getValue(){
        return value;
    }
}
