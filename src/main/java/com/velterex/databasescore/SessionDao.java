/*
 * Reads, adds and removes Session rows; insert returns the new row id, which MainActivity keeps to
 * tag each Score of that session.
 */
package com.velterex.databasescore;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SessionDao {

    /** terbaru lebih dulu */
    @Query("SELECT * FROM Session ORDER BY createdAt DESC")
    List<Session> getAllSession();

    @Query("SELECT * FROM Session WHERE id = :id")
    List<Session> getSessionWithId(int id);

    @Insert
    long insert(Session session);

    @Delete
    void delete(Session session);
}
