package com.solvavel.ecollectCF.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base DAO
 * Data access object for the tables in the database
 */
public class BaseDAO {

    private Context context = null;

    protected BaseDAO(Context context){
        this.context = context;
    }

    //function to get the database object
    protected SQLiteDatabase getDB() {
        // Every DAO goes through the one shared DBHolder, so all of them use the same
        // SQLiteDatabase.
        return DBHolder.getDBHolder(context).getDB();
    }

    // function to close the database
    protected boolean closeDB() {
        // This closes the shared database for every DAO. The next getDB() reopens it.
        return DBHolder.getDBHolder(context).closeDB();
    }

}
