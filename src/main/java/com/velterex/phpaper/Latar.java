/*
 * Latar is the game world. On the first call to prepare it builds one static table of 20 Cairan
 * entries, and every Latar instance then shares that table. prepare then selects one entry by
 * index and places the labels, the buttons, Pembanding, Wadah, Lakmus and the selected Cairan
 * around the screen centre. Finally it links Wadah and Lakmus through Lakmus.setBatas. The getters
 * read the selected entry and the Wadah, and getAnswer returns the same value as getCairanValue.
 */
package com.velterex.phpaper;

import com.velterex.greenfoot.Color;
import com.velterex.greenfoot.World;

import java.util.Random;

public class Latar extends World {

    /**
     * These sizes are static and mutable: the two-argument constructor overwrites them, so any
     * later no-argument Latar is built with the last size given.
     */
    public static int HEIGHTSCREEN = 1100;
    public static int WIDTHSCREEN = 1024;

    /**
     * The index and table are static, so calling prepare on one Latar changes what every
     * instance's getters return.
     */
    private static int idxCairan;
    private static Cairan[] cairan;

    private Wadah wadah = new Wadah();
    private Lakmus lakmus = new Lakmus();
    private Pertanyaan pertanyaan = new Pertanyaan("How many pH value of the solution?");
    /**
     * This placeholder is replaced in prepare before it is ever added to the world.
     */
    private Pertanyaan namaLarutan = new Pertanyaan("Aquades");

    public Latar(){
        super(WIDTHSCREEN, HEIGHTSCREEN, 1, false);
        setColor(new Color(54, 159, 127));
    }

    public Latar(int lebar, int tinggi){
        super(lebar, tinggi, 1, false);
        WIDTHSCREEN = lebar;
        HEIGHTSCREEN = tinggi;
        setColor(new Color(54, 159, 127));
    }

    /**
     * idx must be in 0..19, the table's range, or the array access throws; every getter below also
     * depends on prepare having run, since cairan is null until then.
     */
    public void prepare(int idx){

        // The table is built only once, so its random values stay fixed for the rest of the
        // process instead of being redrawn each round.
        if(cairan == null){
            Random random = new Random();
            // Each entry's second argument is random.nextInt(200)+10, which gives 10 to 209
            // inclusive: a draw of 0 gives 10 and a draw of 199 gives 209.
            cairan = new Cairan[]{
                    new Cairan("Lime Water",
                            random.nextInt(200)+10,
                            new Color(232, 232, 0, 200),
                            12.4),
                    new Cairan("Soda",
                            random.nextInt(200)+10,
                            new Color(240, 240, 240, 200),
                            4.0),
                    new Cairan("Rain Water",
                            random.nextInt(200)+10,
                            new Color(255, 252, 230, 150),
                            5.0),
                    new Cairan("Molasses",
                            random.nextInt(200)+10,
                            new Color(20, 3, 1, 230),
                            5.0),
                    new Cairan("Soapy Water",
                            random.nextInt(200)+10,
                            new Color(250, 250, 250, 200),
                            12.0),
                    new Cairan("Destilate Water",
                            random.nextInt(200)+10,
                            new Color(240, 240, 240, 200),
                            7.0),
                    new Cairan("Tomato Juice",
                            random.nextInt(200)+10,
                            new Color(255, 54, 28, 200),
                            4.0),
                    new Cairan("Baking Soda",
                            random.nextInt(200)+10,
                            new Color(255, 255, 255, 180),
                            9.0),
                    new Cairan("Ammonia",
                            random.nextInt(200)+10,
                            new Color(240, 240, 240, 200),
                            11.0),
                    new Cairan("Black Coffe",
                            random.nextInt(200)+10,
                            new Color(0, 0, 0, 255),
                            5.0),
                    new Cairan("Urine",
                            random.nextInt(200)+10,
                            new Color(228, 228, 0, 100),
                            6.0),
                    new Cairan("Blood",
                            random.nextInt(200)+10,
                            new Color(128, 0, 0, 200),
                            7.5),
                    new Cairan("Lemon Juice",
                            random.nextInt(200)+10,
                            new Color(73, 245, 113, 200),
                            2.3),
                    new Cairan("Yogurt",
                            random.nextInt(200)+10,
                            new Color(255, 248, 229, 200),
                            6.0),
                    new Cairan("Beer",
                            random.nextInt(200)+10,
                            new Color(255, 183, 0, 100),
                            4.2),
                    new Cairan("Aquades",
                            random.nextInt(200)+10,
                            new Color(240, 240, 240, 200),
                            7.0),
                    new Cairan("Cheese",
                            random.nextInt(200)+10,
                            new Color(232, 175, 30, 200),
                            5.0),
                    new Cairan("Sea Water",
                            random.nextInt(200)+10,
                            new Color(30, 10, 255, 200),
                            8.0),
                    new Cairan("Antacid",
                            random.nextInt(200)+10,
                            new Color(250, 20, 189, 200),
                            10.0),
                    new Cairan("Milk",
                            random.nextInt(200)+10,
                            new Color(220, 220, 220, 200),
                            6.6)
            };
        }

        idxCairan = idx;
        // The name label is recreated from the selected entry, so the placeholder text set in the
        // field is never shown.
        namaLarutan = new Pertanyaan(cairan[idxCairan].getName());

        // Positions are offsets from the centre: at the default 1024x1100 the centre is (512,550),
        // so this label lands at (412,260).
        addObject(pertanyaan, (int)(0.5*getWidth()-100), (int)(0.5*getHeight()-290));
        addObject(namaLarutan, (int)(0.5*getWidth()-260), (int)(0.5*getHeight()+220));
        addObject(new BtnClick(), (int)(0.5*getWidth()-200),(int)(0.5*getHeight()-100));
        addObject(new BtnNext(), (int)(0.5*getWidth()-280),(int)(0.5*getHeight()+100));
        addObject(new BtnHow(), (int)(0.5*getWidth()+400),(int)(0.5*getHeight()-150));
        addObject(new Pembanding(), (int)(0.5*getWidth()+250), (int)(0.5*getHeight()+100));
        // wadah has to be added before the Cairan below, because the Cairan is placed at
        // wadah.getX() and wadah.getY().
        addObject(wadah, (int)(0.5*getWidth()), (int)(0.5*getHeight()+150));
        addObject(lakmus, (int)(0.5*getWidth()+170), (int)(0.5*getHeight()-120));
        addObject(cairan[idxCairan], wadah.getX(), wadah.getY());
        // reposition runs after addObject, so the Cairan already has its starting coordinates in
        // the world.
        cairan[idxCairan].reposition();

        // setBatas runs last, once both Wadah and Lakmus are in the world.
        Lakmus.setBatas(wadah, lakmus);
    }


    public int getWadahWidth(){
        return wadah.getIsiLebar();
    }

    public int getWadahDepth(){
        return wadah.getIsiTinggi();
    }

    /**
     * Like the getters around it, this throws if prepare has not run yet, because cairan is still
     * null.
     */
    public int getCairanDepth(){
        return cairan[idxCairan].getKetinggian();
    }

    /*
        Untuk memperoleh nilai pH dari cairan
     */
    public double getCairanValue(){
        return cairan[idxCairan].getValue();
    }

    public String getCairanName(){
        return cairan[idxCairan].getName();
    }

    public Wadah getWadah() {
        return wadah;
    }

    public void onPlayAgain() {

    }

    public void onPlayHow() {

    }

    /**
     * put your input result here if user click exit
     */
    public void inputResult() {

    }

    public void onExit() {

    }

    /**
     * The expected answer is the selected entry's getValue, the same value getCairanValue returns.
     */
    public double getAnswer() {
        return getCairanValue();
    }
}
