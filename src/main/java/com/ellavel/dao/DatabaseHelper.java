/*
 * Keeps the app's one SQLite database, builds its tables from string-array resources, and wraps
 * common reads and writes. Many methods are aliases that forward to count, queryField, delete,
 * query or saveList, so changing one of those changes every alias. insert(Object, String) and
 * query copy values between objects and rows by matching public field names to column names. The
 * apptime methods form a cycle: insertTimeRecord opens a row, an update method closes it,
 * getTimeRecords reads closed rows and remembers their ids, and clearTimeRecords deletes exactly
 * those.
 */
package com.ellavel.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellavel.app.ShareApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//应用数据库：表结构来自R.array.appconfig_sql，升级来自appconfig_sql_upgrade
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "appconfig.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
	 * database.
	 */
	private static final int DB_VERSION = 1;
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DatabaseHelper getInstance() {
		// The helper is rebuilt whenever the application context is a different object from the
		// one it holds; synchronized keeps two threads from building two helpers at once.
		if (instance == null || instance.context != ShareApplication.instance.getApplicationContext()) {
			instance = new DatabaseHelper(ShareApplication.instance.getApplicationContext());
		}
		return instance;
	}

	public static void init() {
		// Opening the writable database runs onCreate or onUpgrade now instead of during the first
		// real query.
		getInstance().getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements run in array order, and SQLiteOpenHelper runs this in a transaction, so one
		// failing statement throws and rolls the whole creation back.
		for (String sql : context.getResources().getStringArray(SqlResourceIds.appconfig_sql)) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The upgrade statements run first and the full create list after them, so a create
		// statement that meets a table the upgrade list left in place must cope with it already
		// existing.
		for (String sql : context.getResources().getStringArray(SqlResourceIds.appconfig_sql_upgrade)) {
			db.execSQL(sql);
		}
		onCreate(db);
	}

	public void executeSql(String[] sqls) {
		// No surrounding transaction: if a statement fails partway, the earlier ones stay applied.
		SQLiteDatabase db = getWritableDatabase();
		for (String sql : sqls) {
			db.execSQL(sql);
		}
	}

	// --- 计数 ---

	public long count(String table, String where) {
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), table, where);
	}

	public long getCount(String table, String where) {
		return count(table, where);
	}

	public long queryCount(String table, String where) {
		return count(table, where);
	}

	// --- 单个字段，无记录时为null ---

	public String queryField(String table, String column, String where, String[] args) {
		// The LIMIT of 1 reads only the first matching row; null also comes back when that row
		// holds NULL in the column.
		Cursor c = getReadableDatabase().query(table, new String[] { column }, where, args, null, null, null, "1");
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public String getValue(String table, String column, String where, String[] args) {
		return queryField(table, column, where, args);
	}

	public String getString(String table, String column, String where, String[] args) {
		return queryField(table, column, where, args);
	}

	public String queryString(String table, String column, String where, String[] args) {
		return queryField(table, column, where, args);
	}

	public String queryColumn(String table, String column, String where, String[] args) {
		return queryField(table, column, where, args);
	}

	public String queryValue(String table, String column, String where, String[] args) {
		return queryField(table, column, where, args);
	}

	// --- 删除 ---

	public void delete(String table, String where, String[] args) {
		getWritableDatabase().delete(table, where, args);
	}

	public void deleteData(String table, String where, String[] args) {
		delete(table, where, args);
	}

	// --- 插入与更新 ---

	// 按对象的公有字段（含继承的）插入，表中没有的字段跳过
	public void insert(Object entity, String table) throws Exception {
		// getFields includes inherited public fields. Each value is stored as String.valueOf text,
		// so an int 3 becomes "3" and a boolean becomes "true" or "false", the form query reads
		// back. Null fields are left out so column defaults apply, and insertOrThrow throws on a
		// constraint failure.
		SQLiteDatabase db = getWritableDatabase();
		List<String> columns = columnsOf(db, table);
		ContentValues values = new ContentValues();
		for (Field f : entity.getClass().getFields()) {
			Object v = f.get(entity);
			if (v != null && columns.contains(f.getName())) {
				values.put(f.getName(), String.valueOf(v));
			}
		}
		db.insertOrThrow(table, null, values);
	}

	public void insert(String table, ContentValues values) {
		getWritableDatabase().insert(table, null, values);
	}

	public void update(String table, String whereColumn, String whereValue, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		update(table, whereColumn + "=?", new String[] { whereValue }, values);
	}

	public void update(String table, String where, String[] args, ContentValues values) {
		getWritableDatabase().update(table, values, where, args);
	}

	private static List<String> columnsOf(SQLiteDatabase db, String table) {
		// A LIMIT of 0 returns no rows but still carries the table's column names.
		Cursor c = db.query(table, null, null, null, null, null, null, "0");
		try {
			return Arrays.asList(c.getColumnNames());
		} finally {
			c.close();
		}
	}

	// --- 按类查询，列名对应公有字段，没有字段的列跳过 ---

	public <T> ArrayList<T> query(String table, Class<T> cls, String where, int offset, int limit) {
		ArrayList<T> list = new ArrayList<T>();
		// The LIMIT string uses SQLite's "offset,limit" form: offset 20 and limit 10 give rows 21
		// to 30.
		Cursor c = getReadableDatabase().query(table, null, where, null, null, null, null, offset + "," + limit);
		try {
			String[] names = c.getColumnNames();
			while (c.moveToNext()) {
				// cls needs an accessible no-argument constructor; a failure surfaces as
				// IllegalArgumentException with the class name.
				T item = cls.newInstance();
				for (int i = 0; i < names.length; i++) {
					Field f = fieldOf(cls, names[i]);
					// A column with no public field of that name, or a NULL value, leaves the
					// field at its default.
					if (f == null || c.isNull(i)) {
						continue;
					}
					// For booleans only the exact text "true" gives true, so "1" reads as false;
					// fields of other types are never filled.
					if (f.getType() == String.class) {
						f.set(item, c.getString(i));
					} else if (f.getType() == boolean.class) {
						f.setBoolean(item, "true".equals(c.getString(i)));
					} else if (f.getType() == int.class) {
						f.setInt(item, c.getInt(i));
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(cls.getName(), e);
		} finally {
			c.close();
		}
		return list;
	}

	public <T> ArrayList<T> queryList(String table, Class<T> cls, String where, int offset, int limit) {
		return query(table, cls, where, offset, limit);
	}

	public <T> ArrayList<T> select(String table, Class<T> cls, String where, int offset, int limit) {
		return query(table, cls, where, offset, limit);
	}

	private static Field fieldOf(Class<?> cls, String name) {
		try {
			return cls.getField(name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	// --- 列表缓存：url = 列表类型 + 页码 ---

	public void saveList(String url, String infos, String listType) {
		// Deleting any row with the same url before inserting keeps at most one cached row per
		// url.
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("infos", infos);
		values.put("listtype", listType);
		db.delete("listinfo", "url=?", new String[] { url });
		db.insert("listinfo", null, values);
	}

	public void saveListCache(String url, String infos, String listType) {
		saveList(url, infos, listType);
	}

	public void saveListData(String url, String infos, String listType) {
		saveList(url, infos, listType);
	}

	public void saveCache(String url, String infos, String listType) {
		saveList(url, infos, listType);
	}

	public void insertListInfo(String url, String infos, String listType) {
		saveList(url, infos, listType);
	}

	// --- 使用时长记录（表apptime） ---

	public void insertTimeRecord(String type, String startTime, String lastTime, String flag, String extra1,
			String extra2) {
		// endtime stays unset, so getTimeRecords skips this row until an update method closes it.
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("starttime", startTime);
		values.put("lasttime", lastTime);
		values.put("flag", flag);
		values.put("extra1", extra1);
		values.put("extra2", extra2);
		insert("apptime", values);
	}

	public void updateTimeRecordEnd(String startTime, String endTime, String endResult) {
		ContentValues values = new ContentValues();
		values.put("endtime", endTime);
		values.put("endresult", endResult);
		// The row is found by its starttime, so startTime must be the exact string given to
		// insertTimeRecord.
		update("apptime", "starttime=?", new String[] { startTime }, values);
	}

	public void updateTimeRecord(String startTime, String endTime, String endResult, String lastTime) {
		ContentValues values = new ContentValues();
		values.put("endtime", endTime);
		values.put("endresult", endResult);
		values.put("lasttime", lastTime);
		update("apptime", "starttime=?", new String[] { startTime }, values);
	}

	// 最近一次取去上传的记录id：上传成功后清除的正是这些
	private final List<String> sentTimeRecords = new ArrayList<String>();

	// 只取已结束（有endtime）的记录；未结束的留到结束后随下一次上传
	public synchronized JSONArray getTimeRecords() throws JSONException {
		JSONArray ja = new JSONArray();
		// Each call replaces the remembered ids, so the order is read, upload, then
		// clearTimeRecords; rows survive until cleared, so a second read returns them again.
		sentTimeRecords.clear();
		// Rows come in id order; every column goes in as its string value, and a NULL column is
		// absent, since put with null removes the key.
		Cursor c = getReadableDatabase().query("apptime", null, "endtime IS NOT NULL", null, null, null, "id");
		try {
			String[] names = c.getColumnNames();
			while (c.moveToNext()) {
				JSONObject jo = new JSONObject();
				for (int i = 0; i < names.length; i++) {
					jo.put(names[i], c.getString(i));
				}
				ja.put(jo);
				sentTimeRecords.add(c.getString(c.getColumnIndexOrThrow("id")));
			}
		} finally {
			c.close();
		}
		return ja;
	}

	public synchronized void clearTimeRecords() {
		// Only ids from the last getTimeRecords are deleted, so rows closed after that read wait
		// for the next upload.
		for (String id : sentTimeRecords) {
			delete("apptime", "id=?", new String[] { id });
		}
		sentTimeRecords.clear();
	}
}
