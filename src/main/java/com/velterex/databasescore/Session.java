package com.velterex.databasescore;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Satu sesi permainan: dibuat setiap kali MainActivity dimulai.
 */
@Entity
public class Session {

    /**
     * Left 0 before insert so Room generates the id; Room's insert returns the new row id as a
     * long.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /** waktu dibuat, milidetik sejak epoch */
    public Long createdAt;

    /** jumlah jawaban per nilai, dihitung dari Score, tidak disimpan */
    @Ignore
    public int poor, average, good, excellent;
}
