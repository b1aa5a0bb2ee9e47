package com.solvavel.commons.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base DAO
 * Data access object for the tables of the commons database (DataBaseHandler of this package:
 * the agent table with the full name and the GCM registration table).
 */
public class BaseDAO {

    private Context context = null;

    // Database holder, shared by every DAO of this package (like ecollectCF's DBHolder)
    private static DataBaseHandler handler = null;
    private static SQLiteDatabase db = null;

    protected BaseDAO(Context context){
        this.context = context;
    }

    //function to get the database object
    protected SQLiteDatabase getDB() {
        // The handler is created lazily from the first caller's Context; later contexts are
        // ignored and every DAO shares the same SQLiteDatabase.
        if (handler == null) {
            handler = new DataBaseHandler(context);
        }
        if (db == null) {
            db = handler.getWritableDatabase();
        }
        return db;
    }

}
