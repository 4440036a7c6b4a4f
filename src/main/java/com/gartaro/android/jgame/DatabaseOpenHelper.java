/*
 * SQLite helper for a SCORE ranking table of name, score sum and date rows. Its static methods
 * reach the database through GameView.dbaseHelper, so that helper must exist before they are
 * called. DandI adds a score and can drop the lowest one, NameI renames entries still named "Your
 * Name", and getList fills GameView.Rlist with formatted rows at or above a threshold. Every
 * statement runs inside a transaction that is committed only if no exception escapes.
 */
package com.gartaro.android.jgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.Date;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
	static String TBL_NAME = "SCORE";// T-NAME

	public DatabaseOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		// ID INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts that leave out ID are given
		// one automatically.
		final String sql = "CREATE TABLE IF NOT EXISTS " + TBL_NAME + " ("
				+ "ID INTEGER PRIMARY KEY," + "NAME VARCHAR," + "SUM REAL,"
				+ "DATE DATE" + ");";
		sqlitedatabase.beginTransaction();
		try {
			sqlitedatabase.execSQL(sql);
			sqlitedatabase.setTransactionSuccessful();
		} finally {
			sqlitedatabase.endTransaction();
		}
	}

	/**
	 * A version change leaves the existing table and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public static void DandI(String name, float xsum, boolean fg) {// ranking deta
																	// delete and
																	// entry

		final SQLiteDatabase xdb = GameView.dbaseHelper.getWritableDatabase();// データベースのインスタ
																		// ンス生成

		Date day = new Date(System.currentTimeMillis());
		// java.sql.Date.toString gives the day as yyyy-mm-dd text, which is what the DATE column
		// stores.
		String n_date = day.toString();

		final String sql = "INSERT INTO " + TBL_NAME
				+ "(NAME,SUM,DATE) VALUES(?,?,?);";
		xdb.beginTransaction();
		try {
			xdb.execSQL(sql, new Object[] { name, xsum, n_date });// insert to the orignal deta
			// With fg set, the row with the lowest SUM is removed after the insert. For sums 90,
			// 70 and 50 plus a new 60, the 50 row goes; if the new score is the lowest, it removes
			// itself.
			if (fg) {
				String[] columns = { "ID", "NAME", "SUM", "DATE" };
				Cursor cur = xdb.query(TBL_NAME, columns, null, null, null,
						null, "SUM DESC");// データベースの読み込
				cur.moveToLast();
				String ID = cur.getString(0);
				xdb.delete(TBL_NAME, "ID=" + ID, null);
				cur.close();
			}
			xdb.setTransactionSuccessful();
		} finally {
			xdb.endTransaction();
		}
	}

	public static void NameI(String name) {// rename entries still holding the default name

		final SQLiteDatabase xdb = GameView.dbaseHelper.getWritableDatabase();// データベースのインスタ
																		// ンス生成

		xdb.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("NAME", name);
			// Only rows whose NAME is exactly "Your Name" are changed.
			xdb.update(TBL_NAME, cv, "NAME="+"\""+"Your Name"+"\"", null);

			xdb.setTransactionSuccessful();
		} finally {
			xdb.endTransaction();
		}
	}

	/**
	 * Each row is formatted as a five-wide rank, a five-wide truncated sum, the date and the name.
	 * For example, the top row with sum 123.7 starts "    1  123".
	 */
	static void getList(float xsum) {
		final SQLiteDatabase xdb = GameView.dbaseHelper.getWritableDatabase();
		GameView.Rlist.clear();
		String[] columns = { "NAME", "SUM", "DATE" };
		xdb.beginTransaction();
		try {
			Cursor cur = xdb.query(TBL_NAME, columns, "SUM>=" + xsum, null,
					null, null, "SUM DESC");// データベースの読み込み
			cur.moveToFirst();
			// The loop stops when the position reaches the count. On an empty result moveToFirst
			// leaves the position at 0, which equals the count of 0, so nothing is added.
			while (true) {
				if (cur.getPosition() == cur.getCount())
					break;
				String nn = (String.format("%5d", cur.getPosition() + 1)) +
						(String.format("%5d", (int) cur.getFloat(1))) +
						" " + cur.getString(2)+
						" " + cur.getString(0);

				GameView.Rlist.add(nn);
				cur.moveToNext();
			}

			cur.close();
			xdb.setTransactionSuccessful();
		} finally {
			xdb.endTransaction();
		}
	}

}
