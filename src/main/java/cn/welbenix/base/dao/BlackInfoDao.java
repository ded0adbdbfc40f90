/*
 * greenDAO mapping between BlackInfo objects and the BLACK_INFO table. Property ordinals 0 to 6
 * equal the cursor offsets used when reading, and are one less than the bind indexes used when
 * writing, so the Properties class, createTable, both bindValues overloads and both readEntity
 * overloads must keep the same column order. A null id lets SQLite assign the key on insert, and
 * updateKeyAfterInsert then stores it in the entity.
 */
package cn.welbenix.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BlackInfoDao extends AbstractDao<BlackInfo, Long> {
	
	public static final String TABLENAME = "BLACK_INFO";
	
	/**
	 * Each ordinal is the column's position. For example, blackNick is ordinal 3, so it is read at
	 * offset + 3 and bound at index 4.
	 */
	public static class Properties {
		public final static Property id = new Property(0, Long.class, "id", true,
				"_id");

		public final static Property userId = new Property(1, long.class, "userId",
				false, "USER_ID");
		
		public final static Property blackId = new Property(2, String.class, "blackId",
				false, "BLACK_ID");
		
		public final static Property blackNick= new Property(3, String.class, "blackNick",
				false, "BLACK_NICK");
		
		public final static Property blackSex= new Property(4, String.class, "blackSex",
				false, "BLACK_SEX");
		
		public final static Property blackAvatar= new Property(5, String.class, "blackAvatar",
				false, "BLACK_AVATAR");
		
		public final static Property blackBirthday= new Property(6, String.class, "blackBirthday",
				false, "BLACK_BIRTHDAY");
	}
	
	public BlackInfoDao(DaoConfig config) {
		super(config);
	}
	
	public BlackInfoDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}
	
	/**
	 * AUTOINCREMENT makes SQLite pick ids larger than any it has handed out before, so the ids of
	 * deleted rows are not reused.
	 */
	public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists an existing table is left alone instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"BLACK_ID\" TEXT," + //  2: blackId
                "\"BLACK_NICK\" TEXT," + // 3: blackNick
                "\"BLACK_SEX\" TEXT," + //  4: blackSex
                "\"BLACK_AVATAR\" TEXT," + // 5: blackAvatar
                "\"BLACK_BIRTHDAY\" TEXT);"); //  6: blackBirthday
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_INFO\"";
        db.execSQL(sql);
    }

	@Override
	protected final void bindValues(DatabaseStatement stmt, BlackInfo info) {
		// Clearing first matters because statements are reused, and any column skipped below must
		// be NULL, not the previous entity's value.
		stmt.clearBindings();
		
		Long id = info.getId();
		// The id is bound only when present. Leaving it unbound inserts NULL into the INTEGER
		// PRIMARY KEY, which makes SQLite generate the next id.
		if(id!=null){
			stmt.bindLong(1, id);
		}
		// Always bound, because userId is primitive and the column is NOT NULL.
		stmt.bindLong(2, info.getUserId());
		
		String blackId = info.getBlackId();
		// Each string column follows the same rule: null is skipped and stored as NULL, anything
		// else is bound at ordinal + 1.
		if(blackId != null){
			stmt.bindString(3, blackId);
		}
		
		String blackNick = info.getBlackNick();
		if(blackNick != null){
			stmt.bindString(4, blackNick);
		}
		
		String blackSex = info.getBlackSex();
		if(blackSex != null){
			stmt.bindString(5, blackSex);
		}
		
		String blackAvatar = info.getBlackAvatar();
		if(blackAvatar != null){
			stmt.bindString(6, blackAvatar);
		}
		
		String blackBirthday = info.getBlackBirthday();
		if(blackBirthday != null){
			stmt.bindString(7, blackBirthday);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, BlackInfo info) {
		// Must bind exactly as the DatabaseStatement overload does; the two serve different
		// statement types for the same insert and update paths.
		stmt.clearBindings();
 
        Long id = info.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, info.getUserId());
 
        String blackId = info.getBlackId();
        if (blackId != null) {
            stmt.bindString(3, blackId);
        }
 
        String blackNick = info.getBlackNick();
        if (blackNick != null) {
        	stmt.bindString(4, blackNick);
        }
        
        String blackSex = info.getBlackSex();
        if (blackSex != null) {
        	stmt.bindString(5, blackSex);
        }
        
        String blackAvatar = info.getBlackAvatar();
        if (blackAvatar != null) {
        	stmt.bindString(6, blackAvatar);
        }
        
        String blackBirthday = info.getBlackBirthday();
        if (blackBirthday != null) {
        	stmt.bindString(7, blackBirthday);
        }
		
	}

	@Override
	public boolean hasKey(BlackInfo info) {
		// Stored-or-not test: a BlackInfo counts as having a key only after its id has been set,
		// for example by updateKeyAfterInsert.
		return info.getId()!= null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Returns null for a NULL _id column, matching the nullable Long id.
		return cursor.isNull(offset+0) ? null : cursor.getLong(offset+0);
	}

	@Override
	public BlackInfo readEntity(Cursor cursor, int offset) {
		// Values are passed positionally in constructor order. Each nullable column becomes null
		// when the cursor reports NULL, while userId is read directly because its column cannot be
		// NULL.
		BlackInfo entity = new BlackInfo(
				cursor.isNull(offset+0)?null:cursor.getLong(offset+0),	//id
				cursor.getLong(offset+1),		//userId
				cursor.isNull(offset+2)?null:cursor.getString(offset+2),	//blackId
				cursor.isNull(offset+3)?null:cursor.getString(offset+3),	//blackNick
				cursor.isNull(offset+4)?null:cursor.getString(offset+4),	//blackSex
				cursor.isNull(offset+5)?null:cursor.getString(offset+5),	//blackAvatar
				cursor.isNull(offset+6)?null:cursor.getString(offset+6)		//blackBirthday
				);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, BlackInfo info, int offset) {
		// Overwrites every field of the given entity, including resetting strings to null where
		// the row holds NULL.
		info.setId(cursor.isNull(offset+0)?null:cursor.getLong(offset + 0));
		info.setUserId(cursor.getLong(offset+1));
		info.setBlackId(cursor.isNull(offset+2)? null:cursor.getString(offset+2));
		info.setBlackNick(cursor.isNull(offset+3)? null:cursor.getString(offset+3));
		info.setBlackSex(cursor.isNull(offset+4)? null:cursor.getString(offset+4));
		info.setBlackAvatar(cursor.isNull(offset+5)? null:cursor.getString(offset+5));
		info.setBlackBirthday(cursor.isNull(offset+6)? null:cursor.getString(offset+6));
	}

	@Override
	protected final Long updateKeyAfterInsert(BlackInfo info, long rowId) {
		// Writes the SQLite row id into the entity, so a later hasKey returns true and updates
		// target the same row.
		info.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(BlackInfo info) {
		// Returns null for a null entity, and also for an entity that has never been inserted,
		// since its id is still null.
		if(info!=null){
			return info.getId();
		}else{
			return null;
		}
	}
	
}
