package com.velterex.greenfoot;

/**
 * Bahasa Indonesia:
 * Utilitas sudut untuk rotasi actor.
 */
public final class MainSudut {

    private MainSudut() {
    }

    /**
     * @param derajat sudut sembarang, boleh negatif atau lebih dari 360
     * @return sudut yang sama dalam rentang [0, 360)
     */
    public static int norm360(int derajat) {
        int sudut = derajat % 360;
        return sudut < 0 ? sudut + 360 : sudut;
    }
}
