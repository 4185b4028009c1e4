/*
 * Stores the signed-in user's profile and two lists of ids, one for likes and one for follows, in
 * a local SQLite database. The user table has six text columns, and the like and follow tables
 * have one text column each. Every public method opens a connection, runs its statements, and
 * closes the connection before returning, so no call depends on an earlier one having left the
 * database open. getUser is how stored data reaches the app: it copies the user row into the
 * static fields of UserProfil, and updateUserName calls it so those fields show the new name.
 */
package com.dorridex.huseyin.yapayzekaileiddaatahminleri.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorridex.huseyin.yapayzekaileiddaatahminleri.UserProfil;

import java.util.HashMap;

public class Database extends SQLiteOpenHelper {

    /**
     * Each method that opens the database reassigns this field, and every method closes that
     * connection before returning.
     */
    private SQLiteDatabase db;
    private Context context;

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "database_won";
    private static final String TABLE_NAME = "user";
    private static final String USER_ID = "user_id";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_NAME = "user_name";
    private static final String USER_IMAGE = "user_image";
    private static final String USER_PUSHIMAGE = "user_pushImage";
    private static final String USER_PUSHMESSAGE = "user_pushMessage";
    private static final String TABLE_NAME_LIKE = "like";
    private static final String LIKE_ID = "like_id";
    private static final String TABLE_NAME_FOLLOW = "follow";
    private static final String FOLLOW_ID = "follow_id";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No column has a key or uniqueness constraint, so every table can hold repeated values;
        // addUser is what keeps the user table to one row.
        String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+" ( "+USER_ID+" TEXT ," +USER_EMAIL+" TEXT ," +USER_NAME+" TEXT ,"+USER_IMAGE+" TEXT ,"+USER_PUSHIMAGE+" TEXT ,"+USER_PUSHMESSAGE+" TEXT  );";
        db.execSQL(CREATE_TABLE);

        String CREATE_TABLE_LIKE = "CREATE TABLE "+TABLE_NAME_LIKE+" ( "+LIKE_ID+" TEXT );";
        db.execSQL(CREATE_TABLE_LIKE);

        String CREATE_TABLE_FOLLOW = "CREATE TABLE "+TABLE_NAME_FOLLOW+" ( "+FOLLOW_ID+" TEXT );";
        db.execSQL(CREATE_TABLE_FOLLOW);
    }

    public boolean addLike(String _likeid) {

        db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(LIKE_ID, _likeid);

        // insert returns the new row id, or -1 on failure, so a result above 0 means the row was
        // written.
        boolean b = db.insert(TABLE_NAME_LIKE,null,cv) > 0;

        db.close();

        return b;
    }
    /**
     * Returns how many stored rows equal the id: 0 when the id is absent, and more than 1 if
     * addLike ran for it more than once, because the insert does not check for an existing row.
     */
    public int getLike(String _likeid) {
        db = getReadableDatabase();


        String select = "SELECT "+LIKE_ID+" FROM "+TABLE_NAME_LIKE+" where "+LIKE_ID+" = ?";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(_likeid)});

        int c = cursor.getCount();

        cursor.close();
        db.close();

        return c;
    }

    public boolean addFollow(String _followid) {
        db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(FOLLOW_ID, _followid);

        boolean b = db.insert(TABLE_NAME_FOLLOW,null,cv) > 0;

        db.close();

        return b;
    }
    /**
     * Does the same count lookup as getLike, on the follow table.
     */
    public int getFollow(String _followid) {
        db = getReadableDatabase();



        String select = "SELECT "+FOLLOW_ID+" FROM "+TABLE_NAME_FOLLOW+" where "+FOLLOW_ID+" = ?";
        Cursor cursor = db.rawQuery(select, new String[]{String.valueOf(_followid)});

        int c = cursor.getCount();

        cursor.close();
        db.close();

        return c;
    }


    public final boolean addUser(String user_id,String user_email,String user_name,String user_image) {




        // Clearing the table first leaves a single row after the insert, which getUser relies on
        // because it reads only the first row.
        deleteUser();
        SQLiteDatabase db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(USER_ID, user_id);
        cv.put(USER_EMAIL, user_email);
        cv.put(USER_NAME, user_name);
        cv.put(USER_IMAGE, user_image);
        // A new user starts with the push image flag "1" and the push message flag "0", and no
        // method here changes either one afterward.
        cv.put(USER_PUSHIMAGE, "1");
        cv.put(USER_PUSHMESSAGE, "0");

        boolean b = db.insert(TABLE_NAME,null,cv) > 0;

        db.close();

        return b;
    }
    public final void deleteUser() {
        db = getWritableDatabase();

        db.delete(TABLE_NAME,null,null);

        db.close();
    }
    public final void getUser() {
        HashMap<String, String> map = new HashMap<>();
        db = getReadableDatabase();


        String select = "Select * FROM "+TABLE_NAME;
        Cursor cursor = db.rawQuery(select, null);

        // On an empty table moveToFirst is false and the map stays empty, so every UserProfil
        // field is set to null.
        if(cursor.moveToFirst()) {
            for(int i = 0;i<cursor.getColumnCount();i++) {
                map.put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        UserProfil.id = map.get(USER_ID);
        UserProfil.email=map.get(USER_EMAIL);
        UserProfil.name=map.get(USER_NAME);
        UserProfil.image_URL=map.get(USER_IMAGE);
        UserProfil.pushImage=map.get(USER_PUSHIMAGE);
        UserProfil.pushmessage=map.get(USER_PUSHMESSAGE);
        cursor.close();
        db.close();
    }


    public final void updateImage(String image_url){
        db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(USER_IMAGE, image_url);

        // A null where clause updates every row, which under addUser's one-row rule is the current
        // user.
        db.update(TABLE_NAME,cv,null,null);

        db.close();
    }
    public final void updateUserName(String user_name) {
        db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, user_name);

        db.update(TABLE_NAME,cv,null,null);

        db.close();
        // Re-reads the row so that UserProfil.name holds the new value.
        getUser();
    }
    public final void updateUserImage(String image_url) {
        db = getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(USER_IMAGE, image_url);

        db.update(TABLE_NAME,cv,null,null);

        db.close();
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
