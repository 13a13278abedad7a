/*
 * Creates the note table when the database file is first made and handles version changes.
 * onCreate runs CREAT_NOTE. onUpgrade keeps the data when coming from version 1 and otherwise
 * drops and recreates the table, losing every stored note.
 */
package com.talsano.shiyan.Db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper implements SQL
{

	private static final String TAG = "DBOpenHelper";

	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d(TAG, "Enter OnCreate");

		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.d(TAG, "Enter OnUpdate");

		db.beginTransaction();

		// Only old version 1 is kept as is; any other old version falls into the drop-and-recreate
		// path.
		switch (oldVersion)
		{
		case 1:
			Log.d(TAG, "Hi, I'm version 1");
			break;
		default:
			dropTables(db);
			createTables(db);
			break;
		}

		// Marking the transaction successful before ending it commits the drop and create
		// together.
		db.setTransactionSuccessful();
		db.endTransaction();

		db.setVersion(newVersion);
	}

	private void createTables(SQLiteDatabase db)
	{
		db.execSQL(CREAT_NOTE);
	}

	private void dropTables(SQLiteDatabase db)
	{
		// DROP_TABLE's %1$s placeholder receives the table name, giving a DROP TABLE IF EXISTS for
		// the note table.
		String drop = String.format(DROP_TABLE, NOTE);
		db.execSQL(drop);
	}

}
