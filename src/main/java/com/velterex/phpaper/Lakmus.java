/*
 * Draggable 50x200 strip that, while dragged over the Wadah, is kept between its padded walls and
 * above its floor. The part below the liquid surface is painted in a colour chosen from the
 * liquid's value. The static bounds come from setBatas, which must run before dragging into the
 * container, and are shared by every strip.
 */
package com.velterex.phpaper;

import com.velterex.greenfoot.Actor;
import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.Greenfoot;
import com.velterex.greenfoot.GreenfootImage;
import com.velterex.greenfoot.MouseInfo;
import com.velterex.greenfoot.World;

public class Lakmus extends Actor{
    public Lakmus(){
        mode = 0;
        posisiAwalX = 0;
        posisiAwalY = 0;
        tercelup=0;
    }
    /**
     * tercelup is the depth in pixels already painted, measured up from the strip's bottom edge.
     */
    private int mode,posisiAwalX=0,posisiAwalY=0,tercelup=0;
    public Lakmus(int mode){
        this.mode = mode;
        this.tercelup = 0;
    }
    public void addedToWorld(World w){
        setGambar();
        posisiAwalX = getX();
        posisiAwalY = getY();
    }
    /**
     * One band per unit centred on whole numbers: e.g. 6.8 lies in [6.5,7.5) and gives
     * (158,155,48); below 1.5 and from 13.5 up use the end colours, and NaN fails every test and
     * keeps the default.
     */
    private Color getColor(double value){
        Color color = new Color(255,208,78);
        if(value<1.5){
            color = new Color(210,45,37);
        }else if(value>=1.5 && value<2.5){
            color = new Color(234,55,42);
        }else if(value>=2.5 && value<3.5){
            color = new Color(238,85,35);
        }else if(value>=3.5 && value<4.5){
            color = new Color(243,140,50);
        }else if(value>=4.5 && value<5.5){
            color = new Color(236,162,33);
        }else if(value>=5.5 && value<6.5){
            color = new Color(227,176,42);
        }else if(value>=6.5 && value<7.5){
            color = new Color(158,155,48);
        }else if(value>=7.5 && value<8.5){
            color = new Color(75,112,57);
        }else if(value>=8.5 && value<9.5){
            color = new Color(42,72,43);
        }else if(value>=9.5 && value<10.5){
            color = new Color(71,77,94);
        }else if(value>=10.5 && value<11.5){
            color = new Color(68,62,86);
        }else if(value>=11.5 && value<12.5){
            color = new Color(69,50,84);
        }else if(value>=12.5 && value<13.5){
            color = new Color(68,27,56);
        }else if(value>=13.5){
            color = new Color(81,37,64);
        }
        return color;
    }
    public void setGambar(double value){
        Color color = getColor(value);
        GreenfootImage gambar = new GreenfootImage(50,200);
        gambar.setColor(color);
        gambar.fill();
        setImage(gambar);
    }
    public void setGambar(){
        GreenfootImage gambar = new GreenfootImage(50,200);
        gambar.setColor(new Color(255,208,78));
        gambar.fill();
        setImage(gambar);
    }
    public void setTercelup(int y){
        // Strip bottom (y + h/2) minus liquid surface (container bottom - padding - liquid depth);
        // e.g. wadah y 300, height 200, padding 10, depth 60 gives a surface of 330; strip y 280
        // with height 200 has its bottom at 380, so 50 px are immersed.
        int celupBaru = (int)(y+0.5*getImage().getHeight()-(((Latar)getWorld()).getWadah().getY()+0.5*(((Latar)getWorld()).getWadah().getImage().getHeight())-((Latar)getWorld()).getWadah().getPadding()-((Latar)getWorld()).getCairanDepth()));
        // Depth only grows: lifting the strip keeps the colour, and the bottom rows are painted
        // onto the current image.
        if(celupBaru>tercelup){
            tercelup = celupBaru;
            GreenfootImage gambar = getImage();
            gambar.setColor(getColor(((Latar)getWorld()).getCairanValue()));
            gambar.fillRect(0,getImage().getHeight()-tercelup,getImage().getWidth(),tercelup);
            setImage(gambar);
        }
    }
    public void updateLocation(int x,int y){
        Wadah wadah = (Wadah)getOneIntersectingObject(Wadah.class);
        if(wadah != null){
            // Clamped only while touching the container: x between the walls, y no lower than the
            // floor; upward movement is never limited.
            if(x<batas[0]){
                x=batas[0];
            }
            if(x>batas[2]){
                x=batas[2];
            }
            if(y>batas[1]){
                y=batas[1];
            }
            setTercelup(y);
        }
        setLocation(x,y);
    }
    /**
     * [0] left limit, [1] lowest centre y, [2] right limit; all zero until setBatas runs.
     */
    private static int[] batas=new int[3];
    public static void setBatas(Wadah wadah, Lakmus lakmus){
        // Centre positions that keep the strip's edges inside the padded walls and floor.
        batas[0]=(int)(wadah.getX()-0.5*wadah.getImage().getWidth()+wadah.getPadding()+0.5*lakmus.getImage().getWidth());
        batas[1]=(int)(wadah.getY()+0.5*wadah.getImage().getHeight()-wadah.getPadding()-0.5*lakmus.getImage().getHeight());
        batas[2]=(int)(wadah.getX()+0.5*wadah.getImage().getWidth()-wadah.getPadding()-0.5*lakmus.getImage().getWidth());
    }
    private boolean drag = false;
    private int rx=0,ry=0;
    public void act(){
        if(Greenfoot.mouseDragged(this)){
            MouseInfo mouse = Greenfoot.getMouseInfo();
            // The first drag event records only the grab offset, so the strip does not jump to the
            // cursor.
            if(!drag){
                drag=true;
                rx = getX() - mouse.getX();
                ry = getY() - mouse.getY();
            }else{
                updateLocation(mouse.getX()+rx,mouse.getY()+ry);
            }
        }
        // Clears the flag so the next drag records a new offset.
        if(Greenfoot.mouseDragEnded(this)){
            drag=false;
        }
    }    
}
