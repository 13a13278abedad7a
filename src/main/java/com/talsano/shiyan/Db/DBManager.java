/*
 * Keeps one open SQLite connection to the note database and maps Note objects to rows and back.
 * The constructor registers itself as the shared instance returned by getInstance, then opens the
 * database through DBOpenHelper. close clears the helper, the connection and the shared instance,
 * so getInstance returns null afterwards and the data methods need a new DBManager or open()
 * first. insertNote inserts or updates by id. getAllNotes and getNotesByLabel return rows newest
 * first by creatdata, countNote counts every row, and delete removes one id.
 */
package com.talsano.shiyan.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.talsano.shiyan.bean.Note;

import java.util.ArrayList;
import java.util.List;

public class DBManager implements SQL
{
	/**
	 * Set by the constructor and cleared by close; the most recently built manager replaces any
	 * earlier one.
	 */
	private static DBManager sInstance;

	private DBOpenHelper dbOpenHelper;
	private SQLiteDatabase mDb;
	private Context mContext;

	public static DBManager getInstance()
	{
		return sInstance;
	}

	public DBManager(Context context)
	{
		sInstance = this;
		mContext = context;

		// Opening here means a constructed manager is ready at once; a failure to open surfaces as
		// an SQLException out of the constructor.
		open();
	}

	public void open() throws SQLException
    {
		dbOpenHelper = new DBOpenHelper(mContext, DB_NAME, null, DB_VERSION);
		mDb = dbOpenHelper.getWritableDatabase();
	}

	public void close()
    {
		if (dbOpenHelper != null)
			dbOpenHelper.close();

		dbOpenHelper = null;
		mDb = null;

		// Clearing the shared instance stops getInstance from handing out a manager whose helper
		// is gone.
		sInstance = null;
	}

	// 插入或更新笔记
	public void insertNote(Note note)
	{
		// Each method asks the helper again instead of using mDb; SQLiteOpenHelper hands back its
		// cached connection while it stays open.
		SQLiteDatabase sqldb = dbOpenHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		// The id is not put into the values, so an inserted row gets a fresh autoincrement id
		// rather than the note's own id.
		cv.put(PICTURE, note.getPicture());
		cv.put(BITMAP, note.getBitmap());
		cv.put(YANWORD, note.getYanword());
		cv.put(VOICEPATH, note.getVoicepath());
		cv.put(LABELWORD, note.getLabelword());
		cv.put(VOICETIME, note.getVoicetime());
		cv.put(CREATDATA, note.getCreatdata());
		int n = 0;
		// count(*) yields a single row, so the loop just reads that one value; a matching id gives
		// 1 and a missing id gives 0.
		Cursor cursor = sqldb.rawQuery("select count(*) from note where id = ?", new String[]
		{ note.getId() + "" });
		while (cursor.moveToNext())
		{
			n = cursor.getInt(0);
		}
		cursor.close();
		// A note with an id already in the table is updated in place; a note whose id matches no
		// row is inserted as new.
		if (n == 1)
		{
			sqldb.update(NOTE, cv, "id = ?", new String[]
			{ note.getId() + "" });
		}
		else if (n == 0)
		{
			sqldb.insert(NOTE, null, cv);
		}
	}

	// 显示所有笔记
	public List<Note> getAllNotes()
	{
		List<Note> noteList = new ArrayList<Note>();
		SQLiteDatabase sqldb = dbOpenHelper.getWritableDatabase();
		// Sorting by the stored millisecond creatdata descending puts the newest note first;
		// SQLite matches the column name case-insensitively.
		Cursor cursor = sqldb.rawQuery("select * from note order by  CREATDATA desc ", null);
		while (cursor.moveToNext())
		{
			Note n = new Note();
			n.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			n.setPicture(cursor.getString(cursor.getColumnIndex(PICTURE)));
			n.setBitmap(cursor.getString(cursor.getColumnIndex(BITMAP)));
			n.setYanword(cursor.getString(cursor.getColumnIndex(YANWORD)));
			n.setVoicepath(cursor.getString(cursor.getColumnIndex(VOICEPATH)));
			n.setVoicetime(cursor.getString(cursor.getColumnIndex(VOICETIME)));
			n.setLabelword(cursor.getString(cursor.getColumnIndex(LABELWORD)));
			n.setCreatdata(cursor.getLong(cursor.getColumnIndex(CREATDATA)));
			noteList.add(n);
		}
		cursor.close();
		return noteList;
	}

	// 查询总条数
	public int countNote()
    {
		int n  = 0;
		SQLiteDatabase sqldb = dbOpenHelper.getWritableDatabase();
		Cursor cursor = sqldb.rawQuery("select count(*) from note", null);
		while (cursor.moveToNext())
		{
			n = cursor.getInt(0);
		}
		cursor.close();
		return n;
	}
	// 根据标签查询
	public List<Note> getNotesByLabel(String labelword)
	{
		List<Note> noteList = new ArrayList<Note>();
		SQLiteDatabase sqldb = dbOpenHelper.getWritableDatabase();
		Cursor cursor = sqldb.rawQuery("select * from note where labelword like ? order by  CREATDATA desc ", new String[]
		{ "%" + labelword + "%" });
		while (cursor.moveToNext())
		{
			Note n = new Note();
			n.setId(cursor.getInt(cursor.getColumnIndex(ID)));
			n.setPicture(cursor.getString(cursor.getColumnIndex(PICTURE)));
			n.setBitmap(cursor.getString(cursor.getColumnIndex(BITMAP)));
			n.setYanword(cursor.getString(cursor.getColumnIndex(YANWORD)));
			n.setVoicepath(cursor.getString(cursor.getColumnIndex(VOICEPATH)));
			n.setVoicetime(cursor.getString(cursor.getColumnIndex(VOICETIME)));
			n.setLabelword(cursor.getString(cursor.getColumnIndex(LABELWORD)));
			n.setCreatdata(cursor.getLong(cursor.getColumnIndex(CREATDATA)));
			noteList.add(n);
		}
		cursor.close();
		return noteList;
	}
	public int delete(int nId)
    {
		SQLiteDatabase sqldb = dbOpenHelper.getWritableDatabase();
		// Returns the number of rows removed: 1 for an existing id, 0 when none matches.
		return sqldb.delete(NOTE, "id = ?", new String[] {String.valueOf(nId)});
	}
}
