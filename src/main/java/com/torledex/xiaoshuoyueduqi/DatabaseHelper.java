package com.torledex.xiaoshuoyueduqi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the bookmark database of the given name. Its table shuqian holds a bookmark's name, its
 * position in the book (point, a character offset) and the book's path.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public DatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table shuqian (shuqian_name text, point integer, path text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
