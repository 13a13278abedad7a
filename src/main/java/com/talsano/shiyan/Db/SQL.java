/*
 * Shared constants for the note database: file name, schema version, table and column names, and
 * the create and drop statements. DBManager and DBOpenHelper implement the interface to use these
 * names unqualified.
 */
package com.talsano.shiyan.Db;

public interface SQL
{
	/**
	 * Passed to DBOpenHelper; raising it makes SQLiteOpenHelper call onUpgrade with the old
	 * number.
	 */
	public static final int DB_VERSION = 1;
	// 创建数据库名
	public static final String DB_NAME = "yuntian.db";
	// 表名
	public static final String NOTE = "note";

	// 删除表命令
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS %1$s";

	// 每一条数据所有项
	
	public static final String ID = "id";
	/**
	 * The column names must match the create statement below, because DBManager looks up cursor
	 * columns by these names.
	 */
	public static final String PICTURE = "picture";
	public static final String BITMAP  = "bitmap";			//用来创建笔记的缩略图
	public static final String YANWORD = "yanword";
	public static final String VOICEPATH = "voicepath";     //语音笔记路径
	public static final String VOICETIME = "voicetime"; 	//语音时长
	public static final String LABELWORD = "labelword"; 	//标签
	/**
	 * Holds creation time in milliseconds; DBManager reads it with getLong and sorts on it.
	 */
	public static final String CREATDATA = "creatdata"; 
	
	// 创建表命令
	public static final String CREAT_NOTE="create table note" + 
								"(id integer primary key autoincrement, " + 
								"picture varchar(50),"+
								"bitmap vachar(200), " + 
								"yanword vachar(200), " +
								"voicepath vachar(50), " +
								"voicetime vachar(50), "+
								"labelword vachar(50),creatdata long)";
}
