/*
 * Keeps favorite sticker paths in one SQLite table, favorite(id, path), inside the database
 * "stickereid" at schema version 1. addFavorite inserts a row without looking for an existing
 * path, so the same path can be stored more than once. removeFavorite scans every row and deletes
 * each match by id through deleteFavorite. getFavorites returns the stored paths in cursor order.
 */
package alletro.IslamicNewYearGreetings.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class FavoriteDbHelper extends SQLiteOpenHelper {

    public FavoriteDbHelper(Context context) {
        super(context, "stickereid", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table favorite (id integer primary key, path text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away all saved favorites and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS favorite");
        onCreate(db);
    }

    public boolean addFavorite(String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("path", path);
        // The id column is an integer primary key, so SQLite assigns it. The insert result is
        // ignored and the method returns true in every case.
        db.insert("favorite", null, contentValues);
        return true;
    }

    public Integer deleteFavorite(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were deleted, which is 0 when no row has that id.
        return db.delete("favorite", "id = ? ", new String[]{Integer.toString(id)});

    }

    public ArrayList<String> getFavorites() {
        ArrayList<String> array_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from favorite", null);
        // On an empty table the cursor is already past the last row, so the loop is skipped and an
        // empty list comes back.
        res.moveToFirst();

        while (!res.isAfterLast()) {
            array_list.add(res.getString(res.getColumnIndex("path")));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    // Deletes every row with this path and reports whether any was found.
    public Boolean removeFavorite(String path) {
        Boolean isExist = false;

        SQLiteDatabase db = this.getReadableDatabase();
        // Paths are compared in Java with equals, so a match must be exact and case-sensitive.
        Cursor res = db.rawQuery("select * from favorite", null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            if (res.getString(res.getColumnIndex("path")).equals(path)) {
                deleteFavorite(res.getInt(res.getColumnIndex("id")));
                isExist = true;
            }
            res.moveToNext();
        }
        res.close();
        return isExist;
    }
}
