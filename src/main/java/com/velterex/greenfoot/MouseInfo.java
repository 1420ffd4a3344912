package com.velterex.greenfoot;

/**
 * Bahasa Indonesia:
 * Posisi sentuhan (mouse) terakhir pada Kertas, dalam koordinat world.
 * @see Greenfoot#getMouseInfo()
 */
public class MouseInfo {

    private final int x;
    private final int y;

    public MouseInfo() {
        Kertas kertas = Greenfoot.getKertas();
        x = Math.round(kertas.mouseX);
        y = Math.round(kertas.mouseY);
    }

    /**
     * @return posisi x sentuhan di world
     */
    public int getX() {
        return x;
    }

    /**
     * @return posisi y sentuhan di world
     */
    public int getY() {
        return y;
    }
}
