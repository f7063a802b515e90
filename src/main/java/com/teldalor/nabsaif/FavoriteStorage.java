/*
 * Keeps song favorite flags in one SQLite table of text columns for id, title and status, where
 * status "1" marks a favorite and "0" does not. insertEmpty seeds one non-favorite row per name in
 * the songsNames array. The select and count methods find favorites by status "1", and remove_fav
 * sets it back to "0".
 */
package com.teldalor.nabsaif;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavoriteStorage extends SQLiteOpenHelper {
    /**
     * onUpgrade is empty, so raising this number leaves the existing table as it is.
     */
    private static int DB_VERSION = 1;
    private static String DATABASE_NAME = "MusicDB";
    private static String TABLE_NAME = "favoriteTable";
    public static String KEY_ID = "id";
    public static String ITEM_TITLE = "itemTitle";
    public static String FAVORITE_STATUS = "fStatus";
    public String[] titles;
    int size;


    public FavoriteStorage(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
        titles = context.getResources().getStringArray(R.array.songsNames);
        size = titles.length;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + "("

                + KEY_ID + " TEXT,"
                + ITEM_TITLE + " TEXT,"
                + FAVORITE_STATUS + " TEXT" + ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    public void insertEmpty() {

        SQLiteDatabase database = this.getWritableDatabase();
        // One ContentValues object is reused, and each put overwrites the same keys. Every insert
        // writes the next id with status "0" and no title.
        ContentValues values = new ContentValues();

        for (int i = 1; i <= size; i++) {
            // The column has TEXT affinity, so SQLite stores the integer i as text, which matches
            // the string ids used in queries.
            values.put(KEY_ID, i);
            values.put(FAVORITE_STATUS, "0");
            database.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Adds a new row on each call and does not update an existing row with the same id.
     */
    public void insertIntoTheDatabase(String title, String id, String favoriteStatus) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv_item = new ContentValues();
        cv_item.put(ITEM_TITLE, title);
        cv_item.put(KEY_ID, id);
        cv_item.put(FAVORITE_STATUS, favoriteStatus);
        db.insert(TABLE_NAME, null, cv_item);
        Log.d("FavoriteStorage Status", title + ", favstatus - " + favoriteStatus + " - . " + cv_item);

    }


    public Cursor read_all_data(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns every row with the id, and the caller must close the cursor.
        return db.rawQuery("select * from " + TABLE_NAME + " where " + KEY_ID + "=?", new String[]{id}, null);
    }

    public void remove_fav(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as an argument, and every row with that id is set to "0".
        String query = "UPDATE " + TABLE_NAME + " SET  " + FAVORITE_STATUS + " ='0'" + " WHERE " + KEY_ID + "=?";
        db.execSQL(query, new Object[]{id});
        Log.d("remove", id);
    }

    public Cursor select_all_favorite_list() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + FAVORITE_STATUS + " ='1'";
        // Returns an open cursor that the caller must close.
        return db.rawQuery(query, null, null);
    }

    public int count() {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + FAVORITE_STATUS + " ='1'";
        Cursor cursor = db.rawQuery(query, null);
        // getCount walks the whole result set, after which both the cursor and the database are
        // closed.
        int numOfrows = cursor.getCount();
        cursor.close();
        db.close();
        return numOfrows;
    }

}
