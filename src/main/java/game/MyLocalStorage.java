/*
 * String key-value store kept in one SQLite table with one row per key. The constructor opens the
 * database named by the static DATABASE_NAME and TABLE_NAME through DBOpenHelper, whose onCreate
 * creates the table with key as its primary key. Every other method runs SQL on mDatabase and
 * catches all exceptions, returning null, 0 or nothing on failure. destroy closes the database;
 * later calls then fail inside their try blocks.
 */
package game;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MyLocalStorage {
    public final static String TAG = "MyLocalStorage";
    /**
     * Not final, because init overwrites both names and DBOpenHelper reads them when it is
     * constructed and when it creates the table.
     */
    public static String DATABASE_NAME = "mmyy.sqlite";
    public static final int DATABASE_VERSION = 1;
    public static String TABLE_NAME = "data";

    public DBOpenHelper mDatabaseOpenHelper = null;
    public SQLiteDatabase mDatabase = null;

    public MyLocalStorage() {
        init(DATABASE_NAME, TABLE_NAME);
    }

    public boolean init(String sqilteFileName, String table) {
        Context pContext = Cocos2dxActivity.getContext();
        // With no context, mDatabase stays null; each later call throws inside its try and yields
        // null, 0 or no effect.
        if (pContext == null) return false;

        // These are static, so the new names also apply to every instance created afterwards.
        DATABASE_NAME = sqilteFileName;
        TABLE_NAME = table;
        mDatabaseOpenHelper = new DBOpenHelper(pContext);
        mDatabase = mDatabaseOpenHelper.getWritableDatabase();
        return true;
    }

    public void destroy() {
        if (mDatabase != null) mDatabase.close();
    }

    public void setItem(String key, String value) {
        try {
            // Because key is the primary key, REPLACE deletes the old row and inserts a new one
            // with a new rowid. Example: setItem a, setItem b, setItem a again, and getKey(0)
            // returns "b".
            String sql = "replace into " + TABLE_NAME + "(key,value)values(?,?)";
            mDatabase.execSQL(sql, new Object[]{key, value});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getItem(String key) {
        String value = null;
        try {
            String sql = "select value from " + TABLE_NAME + " where key=?";
            Cursor cursor = mDatabase.rawQuery(sql, new String[]{key});
            while (cursor.moveToNext()) {
                // The primary key allows at most one row; if more came back, the first value would
                // be kept.
                if (value != null) {
                    Log.e(TAG, "The key contains more than one value.");
                    break;
                }
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means the key is absent or the query failed. CheckRegion treats null as "nothing
        // stored".
        return value;
    }

    public void removeItem(String key) {
        try {
            String sql = "delete from " + TABLE_NAME + " where key=?";
            mDatabase.execSQL(sql, new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            String sql = "delete from " + TABLE_NAME;
            mDatabase.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getKey(int index) {
        String key = null;
        try {
            String sql = "select key from " + TABLE_NAME + " order by rowid asc";
            Cursor cursor = mDatabase.rawQuery(sql, null);
            // An index outside 0 to count-1 returns null; otherwise the cursor is walked row by
            // row up to the index.
            if (index >= 0 && index < cursor.getCount()) {
                int i = 0;
                while (cursor.moveToNext()) {
                    if (i == index) {
                        key = cursor.getString(cursor.getColumnIndex("key"));
                        break;
                    }

                    i++;
                }
            } else {
                cursor.close();
                return null;
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    public int getLength() {
        int length = 0;
        try {
            // count(*) always yields one row, so length stays 0 only when the query fails.
            String sql = "select count(*) as nums from " + TABLE_NAME;
            Cursor cursor = mDatabase.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                length = cursor.getInt(cursor.getColumnIndex("nums"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return length;
    }

    private static class DBOpenHelper extends SQLiteOpenHelper {
        DBOpenHelper(Context context) {
            // DATABASE_NAME is read at this point, so a name change made after construction does
            // not affect this helper.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(key TEXT PRIMARY KEY,value TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only logs: no SQL runs here, so existing rows are kept.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        }
    }
}
