/*
 * Singleton wrapper over one SQLite table reached through DatabaseHelper, giving insert, update,
 * count, existence and query calls plus conversion of a cursor row into a DataRecord. A caller
 * gets the instance, calls useDatabase to open it writable or readable, runs operations, and may
 * call close. Until useDatabase succeeds the database field is null, so each operation hits its
 * exception handler and returns its default (0, false or null) instead of throwing. Every instance
 * method is synchronized on the singleton, so calls from different threads run one at a time.
 * Table, column and SQL texts come from the strings table built once at class load.
 */
package cn.jiguang.ald.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jiguang.ald.db.DataRecord;
import cn.jiguang.ald.db.DatabaseHelper;
import cn.jiguang.ald.log.Logger;

public final class DatabaseManager {
    /**
     * Projection for queryByCondition, 12 names in a fixed order: the column keyed by strings[10]
     * first, then the extra decoded name, then the same ten columns that insertRecord writes, in
     * the same order.
     */
    public static final String[] columns;
    private static DatabaseManager instance;
    /**
     * Guards only singleton creation; instance methods lock on the instance itself, not on this
     * object.
     */
    private static Object lock = new Object();
    private static final String[] strings;
    /**
     * Null until useDatabase succeeds; each open replaces it, so the last open decides whether
     * later calls see a writable or readable handle.
     */
    private SQLiteDatabase database;
    private Context context;
    private DatabaseHelper dbHelper;

    static {
        // Decodes the obfuscated string table; the last decoded entry is the second column name
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "" };
        // Holds 23 entries while 24 are decoded, so index 23 has no slot here and goes to
        // columnNames[1] instead.
        String[] decoded = new String[23];
        String[] columnNames = new String[12];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 99;
                        break;
                    case 2:
                        mask = 91;
                        break;
                    case 3:
                        mask = 3;
                        break;
                    default:
                        mask = 45;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            } while (position < chars.length);
            String value = new String(chars).intern();
            if (index < decoded.length) {
                decoded[index] = value;
            } else {
                columnNames[1] = value;
            }
        }
        strings = decoded;
        // The remaining column names reuse table entries, so these eleven slots match the keys
        // written by insertRecord and updateRecord.
        columnNames[0] = strings[10];
        columnNames[2] = strings[9];
        columnNames[3] = strings[8];
        columnNames[4] = strings[17];
        columnNames[5] = strings[15];
        columnNames[6] = strings[6];
        columnNames[7] = strings[4];
        columnNames[8] = strings[16];
        columnNames[9] = strings[13];
        columnNames[10] = strings[11];
        columnNames[11] = strings[7];
        columns = columnNames;
    }

    private DatabaseManager(Context context) {
        this.context = context;
        this.dbHelper = new DatabaseHelper(this.context);
    }

    /**
     * The first context passed wins; later calls return the same instance whatever context they
     * pass.
     */
    public static DatabaseManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new DatabaseManager(context);
            }
        }
        return instance;
    }

    /**
     * On failure the field keeps its earlier handle, possibly still null, and false is returned
     * after a fatal log.
     */
    private synchronized boolean openWritableDatabase() {
        boolean z = false;
        try {
            this.database = this.dbHelper.getWritableDatabase();
            z = true;
        } catch (Exception e) {
            Logger.fatal(strings[19], new StringBuilder(strings[22]).append(e.getMessage()).toString());
        }
        return z;
    }

    private synchronized boolean openReadableDatabase() {
        boolean z = false;
        try {
            this.database = this.dbHelper.getReadableDatabase();
            z = true;
        } catch (Exception e) {
            Logger.fatal(strings[19], new StringBuilder(strings[18]).append(e.getMessage()).toString());
        }
        return z;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which gives -1 when SQLite rejects the row
     * and 0 here when an exception is thrown. The strings[4] column always starts at 1 and the
     * strings[7] column at 0; updateRecord later sets them from i2 and i6.
     */
    public final synchronized long insertRecord(String str, String str2, String str3, String str4, String str5, int i, int i2, int i3, int i4, int i5, int i6) {
        long j = 0;
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[10], str);
        contentValues.put(strings[9], str2);
        contentValues.put(strings[8], str3);
        contentValues.put(strings[17], str4);
        contentValues.put(strings[15], str5);
        contentValues.put(strings[6], Integer.valueOf(i));
        contentValues.put(strings[4], Integer.valueOf(1));
        contentValues.put(strings[16], Integer.valueOf(i3));
        contentValues.put(strings[13], Integer.valueOf(i4));
        contentValues.put(strings[11], Integer.valueOf(i5));
        contentValues.put(strings[7], Integer.valueOf(0));
        try {
            j = this.database.insert(strings[14], null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return j;
    }

    /**
     * Reads columns by position 1 to 11, so the cursor's column order must match these setters,
     * and it must already sit on the wanted row, as the query methods leave it after moveToFirst.
     */
    public final synchronized DataRecord toRecord(Cursor cursor) {
        DataRecord dataRecord;
        // A null or empty cursor returns null, so callers must check for null before using the
        // record.
        if (cursor == null || cursor.getCount() == 0) {
            Logger.debug(strings[19], strings[21]);
            dataRecord = null;
        } else {
            dataRecord = new DataRecord();
            try {
                dataRecord.setTag(cursor.getString(1));
                dataRecord.setContent(cursor.getString(2));
                dataRecord.setCategory(cursor.getString(3));
                dataRecord.setSource(cursor.getString(4));
                dataRecord.setTarget(cursor.getString(5));
                dataRecord.setCount(cursor.getInt(6));
                dataRecord.setSuccessCount(cursor.getInt(7));
                dataRecord.setFailCount(cursor.getInt(8));
                dataRecord.setRetryCount(cursor.getInt(9));
                dataRecord.setSendCount(cursor.getInt(10));
                dataRecord.setErrorCount(cursor.getInt(11));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.info(strings[19], dataRecord.toString());
        }
        return dataRecord;
    }

    public final synchronized void close() {
        if (this.database != null) {
            this.database.close();
        }
    }

    /**
     * True only when the first column of the first result row is nonzero; an empty result makes
     * getInt throw, which is caught and gives false.
     */
    public final synchronized boolean hasRecord(String str) {
        boolean z = false;
        Cursor cursor = null;
        String sql = new StringBuilder(strings[20]).append(str).append("").toString();
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null) {
                // moveToFirst is needed before getInt; a fresh cursor sits before the first row.
                cursor.moveToFirst();
                if (cursor.getInt(0) != 0) {
                    z = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return z;
    }

    public final synchronized boolean useDatabase(boolean z) {
        return z ? openWritableDatabase() : openReadableDatabase();
    }

    /**
     * The flag picks which column name goes between the two SQL fragments: true uses strings[4]
     * and false uses strings[6]. Any failure, including an empty result, leaves the count at 0.
     */
    public final synchronized int countRecords(boolean z) {
        int i = 0;
        String sql = new StringBuilder(strings[3]).append(z ? strings[4] : strings[6]).append(strings[5]).toString();
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(sql, null);
            if (cursor != null) {
                cursor.moveToFirst();
                i = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return i;
    }

    /**
     * Runs a DISTINCT query (the first argument is true) on the strings[14] table with the fixed
     * projection. The returned cursor is positioned on its first row; the caller owns it and must
     * close it. Null is returned only when an exception is thrown, and an empty cursor is returned
     * as is.
     */
    public final synchronized Cursor queryByCondition(String str) {
        Cursor cursor = null;
        try {
            String selection = new StringBuilder(strings[12]).append(str).append("").toString();
            cursor = this.database.query(true, strings[14], columns, selection, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Runs the statement in strings[2]; any SQL error is printed and not rethrown.
     */
    public final synchronized void createTable() {
        try {
            this.database.execSQL(strings[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites all eleven columns of rows whose selection matches str, including the strings[10]
     * key column that it sets to str. Returns true only when at least one row changed; a missing
     * row or an exception gives false.
     */
    public final synchronized boolean updateRecord(String str, String str2, String str3, String str4, String str5, int i, int i2, int i3, int i4, int i5, int i6) {
        boolean z = false;
        String selection = new StringBuilder(strings[12]).append(str).append("").toString();
        ContentValues contentValues = new ContentValues();
        contentValues.put(strings[10], str);
        contentValues.put(strings[9], str2);
        contentValues.put(strings[8], str3);
        contentValues.put(strings[17], str4);
        contentValues.put(strings[15], str5);
        contentValues.put(strings[6], Integer.valueOf(i));
        contentValues.put(strings[4], Integer.valueOf(i2));
        contentValues.put(strings[16], Integer.valueOf(i3));
        contentValues.put(strings[13], Integer.valueOf(i4));
        contentValues.put(strings[11], Integer.valueOf(i5));
        contentValues.put(strings[7], Integer.valueOf(i6));
        try {
            if (this.database.update(strings[14], contentValues, selection, null) > 0) {
                z = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return z;
    }

    /**
     * Same ownership rule as queryByCondition: a cursor already moved to its first row, which the
     * caller must close, or null on exception.
     */
    public final synchronized Cursor queryAll() {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(strings[0], null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public final synchronized Cursor queryAllOrdered() {
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery(strings[1], null);
            if (cursor != null) {
                cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
