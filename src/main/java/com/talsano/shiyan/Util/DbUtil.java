/*
 * Opens a database named "db" at version 1 through the DB helper and reads its note table.
 */
package com.talsano.shiyan.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talsano.shiyan.definedclass.DB;

public class DbUtil
{
	private DB db;

	public void writeData(Context context)
	{
		db = new DB(context, "db", null, 1);
		db.getWritableDatabase();
	}

	/**
	 * Requires writeData to have run first, since it sets the db field; the query's cursor is
	 * closed straight away.
	 */
	public void readData(Context context)
	{
		SQLiteDatabase dbread = this.db.getReadableDatabase();
		dbread.query("note", null, null, null, null, null, null).close();
	}

}
