/*
 * Creates the note table when the database file is first made. On any version change it drops and
 * recreates that table, so an upgrade discards all stored notes. The SQL text comes from the SQL
 * interface's constants.
 */
package com.talsano.shiyan.definedclass;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talsano.shiyan.Db.SQL;

/**
 * 数据库帮助类，库中有笔记表 note
 */
public class DB extends SQLiteOpenHelper implements SQL
{
	public DB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(CREAT_NOTE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL(String.format(DROP_TABLE, NOTE));
		onCreate(db);
	}
}
