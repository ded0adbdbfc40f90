/*
 * Opens a SQLite database through SQLiteOpenHelper, with the file name taken from table entry 4
 * and the schema version fixed at 1. Creation runs one SQL statement and only logs if it fails.
 * Upgrade runs another statement, then repeats creation. Downgrade is overridden to do nothing.
 */
package cn.jiguang.ald.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jiguang.ald.log.Logger;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static final String[] strings;

    // Strings are kept XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = {"", "", "", "", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 60;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public DatabaseHelper(Context context) {
        // The name comes from the decoded table and the version is fixed, so callers only supply a
        // Context; a null factory means the library's default cursors are used.
        this(context, strings[4], /*factory*/ null, /*version*/1);
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, /*version*/1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // A failing creation statement is caught and logged, so opening the database still
        // succeeds even if the schema was not created.
        try {
            db.execSQL(strings[1]);
        } catch (Exception e) {
            Logger.debug(strings[3], strings[2]);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Entry 0 runs before onCreate so that creation runs against whatever this statement
        // leaves; unlike onCreate, an exception here is not caught and reaches the caller of the
        // open.
        db.execSQL(strings[0]);
        onCreate(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
