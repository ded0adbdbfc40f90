/*
 * Opens one shared SQLite database holding a key-value table and creates the table on first open.
 * getInstance lazily builds a single helper, and insertUser and queryUser write and read one row
 * per key.
 */
package cn.welbenix.base.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地库：USER_INFO 表按 key 保存字符串值，同一 key 再写入时覆盖
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "base.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_USER = "USER_INFO";

    /**
     * Declared volatile so a thread passing the unlocked null check sees a fully built helper; the
     * second check inside the lock stops two threads from each creating one.
     */
    private static volatile DatabaseManager instance;

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    // Keeps the application context so the singleton does not hold an activity.
                    instance = new DatabaseManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DatabaseManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_USER + "\" (\"KEY\" TEXT PRIMARY KEY NOT NULL, \"USER_AVATAR\" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertUser(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("KEY", key);
        values.put("USER_AVATAR", value);
        // KEY is the primary key, so CONFLICT_REPLACE swaps the row: insertUser("a", "x") then
        // insertUser("a", "y") leaves one row whose value is "y".
        getWritableDatabase().insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 没有这个 key 时返回 null
     */
    public UserInfo queryUser(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE_USER, new String[]{"KEY", "USER_AVATAR"},
                "KEY = ?", new String[]{key}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Indexes 0 and 1 follow the projection order KEY, USER_AVATAR; the finally block
                // closes the cursor on both returns.
                return new UserInfo(cursor.getString(0), cursor.getString(1));
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
