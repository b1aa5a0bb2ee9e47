package com.solvavel.ecollectCF.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database Holder
 * Class to create the database
 */
public class DBHolder {

    private SQLiteDatabase db = null;
    private static DBHolder holder = null;
    private DataBaseHandler handler = null;

    //Constructor
    //Save the database object
    private DBHolder(Context context) {
        handler = new DataBaseHandler(context);
        db = handler.getWritableDatabase();
    }

    //Method to create the database if not already created
    public static DBHolder getDBHolder(Context context) {
        // This is a lazily created single instance, so only the first caller's Context is kept and
        // later contexts are ignored.
        if(holder==null) {
            holder = new DBHolder(context);
        }
        return holder;
    }

    //gets the database
    public SQLiteDatabase getDB() {
        // This reopens the database after closeDB(). The handler is kept, so no new helper is
        // created.
        if(db==null) {
            db = handler.getWritableDatabase();
        }
        return db;
    }

    //closes the database
    public boolean closeDB() {
        if(db!=null) {
            db.close();
            // let getDB() reopen it
            db = null;
            return true;
        } else {
            return false;
        }
    }

}
