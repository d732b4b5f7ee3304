/*
 * Creates and versions the local SQLite database that holds part-time job rows in the single table
 * parttime_job_table. SQLiteOpenHelper runs onCreate when the database is first opened and
 * onUpgrade when the stored version is lower than DATABASE_VERSION. The upgrade drops the table
 * and rebuilds it, so every saved row is lost.
 */
package com.norraro.getDate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "job_sqlite_date";
    /**
     * Raising this number makes existing installs run onUpgrade and lose their stored rows.
     */
    private final static int DATABASE_VERSION = 2;

    public DBOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATETABLE_JOB = "create table if not exists 'parttime_job_table' (jobId INTEGER primary key autoincrement,"
                                + "jz_id varchar(5),jz_user_id varchar(5),jz_user_name varchar(30),"
                                + "jz_title varchar(50),jz_money varchar(50),jz_num varchar(5),"
                                + "jz_time varchar(20),jz_sex varchar(10),jz_detail text,"
                                + "jz_link varchar(10),jz_user_number varchar(15),jz_user_address varchar(50))";

        db.execSQL(CREATETABLE_JOB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROPTABLE_JOB = "DROP TABLE IF EXISTS parttime_job_table";
        db.execSQL(DROPTABLE_JOB);
        onCreate(db);
    }
}
