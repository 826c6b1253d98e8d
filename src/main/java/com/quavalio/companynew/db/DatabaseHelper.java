/*
 * Defines the SQLite database file and, on first creation, its five tables: province, city,
 * cityarea, opencity and opencityarea, each with an autoincrement id. DBUtil reaches it through
 * getInstance.
 */
package com.quavalio.companynew.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * desc:数据库处理
 */
public class DatabaseHelper  extends SQLiteOpenHelper{

	public static final String DATABASE_NAME = "qtscompany.db3";
	private static final int DATABASE_VERSION = 1;
	
	private static DatabaseHelper mInstance = null;
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Synchronized so only one instance is built; later calls ignore their context and reuse the
	 * first one.
	 */
	public static synchronized DatabaseHelper getInstance(Context context){
		if(mInstance == null){
			mInstance = new DatabaseHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// proviceId is spelled this way in both city tables, and DBUtil's columns rely on it.
		String opencitysql = "create table opencity ( id INTEGER PRIMARY KEY AUTOINCREMENT, townName varchar(50)  "
				+ ", proviceId int," +
				"townId int,spellCode varchar(100)) ";
		String opencityareasql = "create table opencityarea ( id INTEGER PRIMARY KEY AUTOINCREMENT, areaName varchar(50)  "
				+ ",areaId int,townId int) ";

		String provincesql = "create table  province ( id INTEGER PRIMARY KEY AUTOINCREMENT,  provinceId int,"
				+ "provinceName  varchar(50)) ";
		String citysql = "create table  city ( id INTEGER PRIMARY KEY AUTOINCREMENT,  proviceId int,townId  int,"
				+ "townName  varchar(50),opened  int,spellCode varchar(100)) ";
		String cityareasql = "create table  cityarea ( id INTEGER PRIMARY KEY AUTOINCREMENT,  areaId int,"
				+ "areaName  varchar(50),townId int ) ";

		db.execSQL(opencitysql);
		db.execSQL(opencityareasql);
		db.execSQL(provincesql);
		db.execSQL(citysql);
		db.execSQL(cityareasql);
	}

	/**
	 * Empty, so a higher DATABASE_VERSION would leave existing tables as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
