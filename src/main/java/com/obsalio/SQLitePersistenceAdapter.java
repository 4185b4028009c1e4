/*
 * Keeps a first-in, first-out queue of Request objects in an SQLite table, each stored as one JSON
 * text row written with the storage Gson. saveRequest appends a row; takeRequests reads every row
 * in insertion order and then empties the table. Both methods lock this instance, so a row saved
 * between the read and the delete cannot be removed without being returned.
 */
package com.obsalio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
class SQLitePersistenceAdapter extends SQLiteOpenHelper implements PersistenceAdapter {

    private final Gson gson;

    @Inject
    SQLitePersistenceAdapter(Context context, @Named("gsonForStorage") Gson gson) {
        super(context, "obsalio.db", null, 1);
        this.gson = gson;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE requests (id INTEGER PRIMARY KEY AUTOINCREMENT, request TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public synchronized void saveRequest(Request request) {
        getWritableDatabase().execSQL("INSERT INTO requests (request) VALUES (?)", new Object[]{gson.toJson(request)});
    }

    @Override
    public synchronized List<Request> takeRequests() {
        List<Request> requests = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT request FROM requests ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                requests.add(gson.fromJson(cursor.getString(0), Request.class));
            }
        } finally {
            cursor.close();
        }
        // Reached only if every row parsed: when fromJson throws, the exception leaves before this
        // delete and all rows stay queued.
        db.execSQL("DELETE FROM requests");
        return requests;
    }
}
