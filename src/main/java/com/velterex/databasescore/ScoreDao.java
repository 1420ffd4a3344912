/*
 * Reads, adds and removes Score rows, always filtered by the session id they belong to. The four
 * grade queries split yourError into bands that do not overlap and together cover every value, so
 * an error of exactly 0.5 counts as Excellent and 0.51 as Good.
 */
package com.velterex.databasescore;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Batas nilai sama dengan ViewScoreActivity: Poor error &gt; 2, Average 1 &lt; error &lt;= 2,
 * Good 0.5 &lt; error &lt;= 1, Excellent error &lt;= 0.5.
 */
@Dao
public interface ScoreDao {

    /**
     * Every answer of one session, whatever its error band.
     */
    @Query("SELECT * FROM Score WHERE session = :session")
    List<Score> getAtSession(int session);

    @Query("SELECT * FROM Score WHERE session = :session AND yourError > 2")
    List<Score> getAllPoor(int session);

    @Query("SELECT * FROM Score WHERE session = :session AND yourError > 1 AND yourError <= 2")
    List<Score> getAllAverage(int session);

    @Query("SELECT * FROM Score WHERE session = :session AND yourError > 0.5 AND yourError <= 1")
    List<Score> getAllGood(int session);

    @Query("SELECT * FROM Score WHERE session = :session AND yourError <= 0.5")
    List<Score> getAllExcellent(int session);

    @Insert
    void insert(Score score);

    @Delete
    void delete(Score score);
}
