/*
 * Room database with Session and Score tables, schema version 1, handing out one DAO per table.
 */
package com.velterex.databasescore;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Session.class, Score.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ScoreDao scoreDao();

    public abstract SessionDao sessionDao();
}
