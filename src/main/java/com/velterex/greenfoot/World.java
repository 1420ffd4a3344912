package com.velterex.greenfoot;

import java.util.ArrayList;
import java.util.List;

/**
 * Bahasa Indonesia:
 * Dunia tempat actor hidup, ditampilkan oleh Kertas. Buat sub-kelas dari kelas ini untuk world sendiri.
 * @see Actor
 * @see Kertas
 */
public class World extends Greenfoot {

    private final int width;
    private final int height;

    /**
     * Actor dalam world, urut sesuai penambahan: yang terakhir digambar paling atas.
     */
    final List<Actor> actors = new ArrayList<>();

    /**
     * @param width lebar world
     * @param height tinggi world
     * @param cellSize ukuran sel (world ini berukuran piksel, sel 1)
     * @param bounded apakah actor dibatasi di dalam world
     */
    public World(int width, int height, int cellSize, boolean bounded) {
        this.width = width * cellSize;
        this.height = height * cellSize;
    }

    /**
     * Tambahkan actor ke world pada posisi x, y (pusat gambar actor).
     */
    public void addObject(Actor actor, int x, int y) {
        actor.setLocation(x, y);
        actor.setIdActor();
        actors.add(actor);
        actor.addedToWorld(this);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
