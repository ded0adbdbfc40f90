/*
 * greenDAO mapping between BackGroundDao objects and the BACK_GROUND_DAO table. Each Property
 * ordinal equals the entity's cursor column offset, and is one less than its statement bind index.
 * The two bindValues overloads write the same columns for the two statement types, and the
 * readEntity overloads and readKey read them back. After an insert, updateKeyAfterInsert copies
 * the row id into the entity.
 */
package cn.welbenix.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BackGroundDaoDao extends AbstractDao<BackGroundDao, Long> {
 
    public static final String TABLENAME = "BACK_GROUND_DAO";
 
    /**
     * Properties of entity BackGroundDao.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key, mapped to the "_id" column; readKey and readEntity read it at
         * offset + 0.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property backGround = new Property(1, String.class, "backGround", false, "BACK_GROUND");
    }
 
 
    public BackGroundDaoDao(DaoConfig config) {
        super(config);
    }
    
    public BackGroundDaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is a no-op on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is NOT NULL without AUTOINCREMENT, and bindValues always binds the
        // entity's id, so the caller must set a distinct id before inserting. An untouched entity
        // binds 0.
        db.execSQL("CREATE TABLE " + constraint + "\"BACK_GROUND_DAO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"BACK_GROUND\" TEXT);"); // 1: backGround
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACK_GROUND_DAO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BackGroundDao entity) {
        // Statements are reused across entities, so bindings must be cleared first. Otherwise a
        // null background would keep the previous entity's string instead of becoming SQL NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String backGround = entity.getBackGround();
        // A null background is left unbound, which stores NULL in that column.
        if (backGround != null) {
            stmt.bindString(2, backGround);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BackGroundDao entity) {
        // Same binding rules as the DatabaseStatement overload; the two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String backGround = entity.getBackGround();
        if (backGround != null) {
            stmt.bindString(2, backGround);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BackGroundDao readEntity(Cursor cursor, int offset) {
        BackGroundDao entity = new BackGroundDao( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // backGround
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BackGroundDao entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor-based
        // overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setBackGround(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BackGroundDao entity, long rowId) {
        // Copies the row id SQLite reports back into the entity, so after an insert it matches the
        // stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BackGroundDao entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BackGroundDao entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
