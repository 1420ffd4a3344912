package com.velterex.databasescore;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Satu jawaban pemain: nama larutan, pH sebenarnya, pH jawaban dan selisihnya.
 */
@Entity
public class Score {

    @PrimaryKey(autoGenerate = true)
    public int id;

    /** id Session tempat jawaban ini */
    public int session;

    public String name;
    public double realAnswer;
    public double yourAnswer;
    public double yourError;
}
