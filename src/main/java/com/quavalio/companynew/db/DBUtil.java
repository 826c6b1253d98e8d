/*
 * Keeps a local SQLite copy of province, city and district (area) lists, plus separate tables of
 * opened cities and opened city areas, and converts between those rows and the bean/model objects.
 * Each static method gets the shared DatabaseHelper, opens a writable or readable database, runs
 * one insert, delete or query, and returns plain objects or ids. Bulk inserts run in one
 * transaction, while single inserts do not. The static mDbHelper and mDb fields are overwritten at
 * the start of every method, so no call depends on an earlier one having run.
 */
package com.quavalio.companynew.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.AddressProvinceBean;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.bean.OpenCity;
import com.quavalio.companynew.model.City;
import com.quavalio.companynew.model.Province;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {
	/**
	 * Shared handles reassigned by every method before use; they cache nothing that a later call
	 * relies on.
	 */
	static DatabaseHelper mDbHelper = null;
	static SQLiteDatabase mDb = null;

	private static String TAG = "DBUtil";

	// 省 表名
	private static final String Province = "province";
	// 市 表名
	private static final String City = "city";
	// 地区 表名
	private static final String CityArea = "cityarea";

	// 开通城市
	private static final String OpenCity = "opencity";
	// 开通城市地区
	private static final String OpenCityArea = "opencityarea";

	// 省

	//插入省
	public static void insertProvince(Context context,
			Province opencityarea) {

		// Every method starts with these two steps; getInstance returns the one helper, so all
		// methods use the same database file.
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("provinceId", opencityarea.getProvinceId());
		values.put("provinceName", opencityarea.getProvinceName());

		// Single insert outside any transaction, so it commits at once; calling it in a loop
		// commits row by row.
		mDb.insert(Province, null, values);
	}
	/**
	 * Writes the same two province columns as insertProvince, but reads them from the address bean
	 * instead of the model class.
	 */
	public static void insertProvince2(Context context,
			AddressProvinceBean province) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("provinceId", province.getProvinceId());
		values.put("provinceName", province.getProvinceName());

		mDb.insert(Province, null, values);
	}

	//插入多个省城省份
	public static void insertProvinces(Context context, List<AddressProvinceBean> provinces){
		// Returns before the database is opened when BaseUtils.isEmpty reports the list empty.
		if(BaseUtils.isEmpty(provinces)){
			return;
		}

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		// All rows of the list commit together or not at all.
		mDb.beginTransaction();
		try{
			for (AddressProvinceBean province : provinces) {
				ContentValues values = new ContentValues();
				values.put("provinceId", province.getProvinceId());
				values.put("provinceName", province.getProvinceName());
				mDb.insert(Province, null, values);
			}
			// Reached only if the loop finishes; an exception skips it, so endTransaction rolls
			// back every row of this call, and the exception is only printed, so the caller sees
			// no failure.
			mDb.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			mDb.endTransaction();
		}
	}

	// 删除省
	public static void deleteProvince(Context context) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();


		// A null where clause removes every row in the table.
		mDb.delete(Province, null, null);
	}

	// 市

	/**
	 * 插入市
	 * @param context
	 * @param city
	 */
	public static void insertCity(Context context, City city) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		// The boolean is stored as 1 or 0; the readers below treat only the value 1 as opened.
		if(city.isOpened()){
			values.put("opened", 1);
		}else{
			values.put("opened", 0);
		}
		// The column name proviceId matches the spelling in the city table schema, so it must stay
		// as written.
		values.put("proviceId", city.getProviceId());
		values.put("townId", city.getTownId());
		values.put("townName", city.getTownName());
		values.put("spellCode", city.getSpellCode());

		mDb.insert(City, null, values);
	}

	//插入多个市城
	public static void insertCities(Context context, List<AddressTownBean> cities){
		if(BaseUtils.isEmpty(cities)){
			return;
		}

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		mDb.beginTransaction();
		try{
			for (AddressTownBean city : cities) {
				ContentValues values = new ContentValues();
				if(city.isOpened()){
					values.put("opened", 1);
				}else{
					values.put("opened", 0);
				}
				values.put("proviceId", city.getProviceId());
				values.put("townId", city.getTownId());
				values.put("townName", city.getTownName());
				values.put("spellCode", city.getSpellCode());

				mDb.insert(City, null, values);
			}
			mDb.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			mDb.endTransaction();
		}
	}



	/**
	 * Unlike insertCity and insertCities, this does not write spellCode, so these rows keep a null
	 * spelling code.
	 */
	public static void insertCity2(Context context, AddressTownBean city){
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		if(city.isOpened()){
			values.put("opened", 1);
		}else{
			values.put("opened", 0);
		}
		values.put("proviceId", city.getProviceId());
		values.put("townId", city.getTownId());
		values.put("townName", city.getTownName());

		mDb.insert(City, null, values);
	}

	// 删除市
	public static void deleteCity(Context context) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		mDb.delete(City, null, null);
	}

	// 县

	/**
	 * 插入县／区
	 * @param context
	 * @param cityarea
	 */
	public static void insertCityArea(Context context, AddressAreaBean cityarea) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("areaId", cityarea.getAreaId());
		values.put("areaName", cityarea.getAreaName());
		values.put("townId", cityarea.getTownId());

		mDb.insert(CityArea, null, values);
	}

	/**
	 * Writes the same three columns to the same table as insertCityArea.
	 */
	public static void insertCityArea2(Context context, AddressAreaBean area){
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("areaId", area.getAreaId());
		values.put("areaName", area.getAreaName());
		values.put("townId", area.getTownId());

		mDb.insert(CityArea, null, values);
	}

	//插入县／区
	public static void insertCityAreas(Context context, List<AddressAreaBean> areas){
		if(BaseUtils.isEmpty(areas)){
			return;
		}

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		mDb.beginTransaction();
		try{
			for (AddressAreaBean area : areas) {
				ContentValues values = new ContentValues();
				values.put("areaId", area.getAreaId());
				values.put("areaName", area.getAreaName());
				values.put("townId", area.getTownId());
				mDb.insert(CityArea, null, values);
			}
			mDb.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			mDb.endTransaction();
		}
	}

	// 删除县
	public static void deleteCityArea(Context context) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		mDb.delete(CityArea, null, null);
	}

	// 省

	//获得省
	public static List<AddressProvinceBean> getProvince2(Context context) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		List<AddressProvinceBean> allprovince = new ArrayList<AddressProvinceBean>();

		// No selection and no order, so every province comes back in the order SQLite returns it.
		Cursor cursor = mDb.query(Province, new String[] { "provinceId",
				"provinceName" }, null, null, null, null, null);

		int provinceId;
		String provinceName = null;
		while (cursor.moveToNext()) {
			provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
			provinceId = cursor.getInt(cursor.getColumnIndex("provinceId"));

			AddressProvinceBean ptemp = new AddressProvinceBean();
			ptemp.setProvinceId(provinceId);
			ptemp.setProvinceName(provinceName);
			allprovince.add(ptemp);
		}

		cursor.close();
		return allprovince;
	}



	//根据省id获得省
	public static AddressProvinceBean getProvince2(Context context,int provinceId) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();
		String provincename = null;
		AddressProvinceBean ptemp = null;

		Cursor cursor = mDb.query(Province, new String[] { "provinceId",
						"provinceName" }, " provinceId=? ", new String[] {provinceId+""},
				null, null, null);

		// Only the first matching row is used; when no row matches, the method returns null.
		if (cursor.moveToNext()) {
			provincename = cursor.getString(cursor.getColumnIndex("provinceName"));

			ptemp = new AddressProvinceBean();
			ptemp.setProvinceId(provinceId);
			ptemp.setProvinceName(provincename);
		}

		cursor.close();

		return ptemp;
	}

	// 市
	//获取所有城市
	//获得市城
	public static List<AddressTownBean> getCity2(Context context) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		List<AddressTownBean> allcity = new ArrayList<AddressTownBean>();

		// spellCode is not selected, so the returned beans carry no spelling code.
		Cursor cursor = mDb.query(City, new String[] { "opened","proviceId",
				"townId", "townName"}, null, null, null,
				null, null);
		int opened;
		int proviceId;
		int townId;
		String townName;
		while (cursor.moveToNext()) {
			opened = cursor.getInt(cursor.getColumnIndex("opened"));
			proviceId = cursor.getInt(cursor.getColumnIndex("proviceId"));
			townId = cursor.getInt(cursor.getColumnIndex("townId"));
			townName = cursor.getString(cursor.getColumnIndex("townName"));
			// Any stored value other than 1, including 0 or null read as 0, gives a city that is
			// not opened.
			if(opened==1){
				AddressTownBean aTemp = new AddressTownBean(true, proviceId, townId, townName);
				allcity.add(aTemp);
			}else{
				AddressTownBean aTemp = new AddressTownBean(false, proviceId, townId, townName);
				allcity.add(aTemp);
			}
		}
		cursor.close();
		return allcity;
	}

	//根据城市TownId获取城市
	public static AddressTownBean getCity(Context context, int townId2) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		AddressTownBean aTemp = null;

		// Reads the opencity table, not city, so a town that exists only in city gives null, and
		// each result is built as opened.
		Cursor cursor = mDb.query(OpenCity, new String[] {  "proviceId",
						"townId", "townName"},
				" townId=?  ", new String[] {townId2+""}, null, null, null);
		int proviceId;
		int townId;
		String townName;

		// With several rows for the same townId, each pass overwrites aTemp, so the last row wins.
		while (cursor.moveToNext()) {
			proviceId = cursor.getInt(cursor.getColumnIndex("proviceId"));
			// The id comes from the argument rather than the cursor; the where clause makes them
			// equal.
			townId = townId2;
			townName = cursor.getString(cursor.getColumnIndex("townName"));

			aTemp =  new AddressTownBean(true, proviceId, townId, townName);
		}
		cursor.close();
		return aTemp;
	}

	//根据城市TownId获取城市
	public static AddressTownBean getCity2(Context context, int townId2) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		AddressTownBean aTemp = null;

		Cursor cursor = mDb.query(City, new String[] {"opened", "proviceId",
						"townId", "townName"},
				" townId=?  ", new String[] {townId2+""}, null, null, null);
		int opened;
		int proviceId;
		int townId;
		String townName;
		while (cursor.moveToNext()) {
			opened = cursor.getInt(cursor.getColumnIndex("opened"));
			proviceId = cursor.getInt(cursor.getColumnIndex("proviceId"));
			townId = townId2;
			townName = cursor.getString(cursor.getColumnIndex("townName"));
			if(opened==1){
				aTemp =  new AddressTownBean(true, proviceId, townId, townName);
			}else{
				aTemp = new AddressTownBean(false, proviceId, townId, townName);
			}
		}
		cursor.close();
		return aTemp;
	}
	//根据城市townId查询所属省的id
	public static int getproviceId(Context context, int townId) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		// Stays 0 when no city row has this townId.
		int proviceId = 0;

		Cursor cursor = mDb.query(City, new String[] {"opened", "proviceId",
						"townId", "townName"},
				" townId=?  ", new String[] {townId+""}, null, null, null);

		if (cursor.moveToNext()) {
			proviceId = cursor.getInt(cursor.getColumnIndex("proviceId"));
		}
		cursor.close();
		return proviceId;
	}

	// 比较获得城市id
	public static int getCityId(Context context, String town) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		int townId2 = 0;
		// Substring match: town "abc" becomes the pattern "%abc%", matching any name containing
		// abc; the first row returned gives the id, and 0 means no match.
		Cursor cursor = mDb.rawQuery(
				" select townId  from  city  where  townName like ?  ",
				new String[] { "%" + town + "%" });

		if (cursor.moveToNext()) {
			townId2 = cursor.getInt(0);
		}
		cursor.close();
		return townId2;
	}

	//按城市名称前缀查询城市id
	public static int getCityTownid(Context context, String cityname) {
		int townid=0;
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		List<AddressTownBean> allcity = new ArrayList<AddressTownBean>();

		String sql = "select * from city where townName like ?";

		// Prefix match: "ab" becomes "ab%"; the loop overwrites townid on each row, so the last
		// matching row's id is returned, or 0 when none match.
		Cursor cursor = mDb.rawQuery(sql, new String[] { cityname + "%" });
		int opened;
		int proviceId;
		int townId;
		while (cursor.moveToNext()) {
			opened = cursor.getInt(cursor.getColumnIndex("opened"));
			proviceId = cursor.getInt(cursor.getColumnIndex("proviceId"));
			townId = cursor.getInt(cursor.getColumnIndex("townId"));
			townid=townId;
		}
		cursor.close();
		return townid;
	}

	// 获得城市地区

	//获得城市地区
	public static List<AddressAreaBean> getCityArea2(Context context) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		List<AddressAreaBean> allcityarea = new ArrayList<AddressAreaBean>();

		Cursor cursor = mDb.query(CityArea, new String[] { "areaId",
				"areaName", "townId" }, null, null, null, null, null);

		int areaId;
		int townId;
		String areaName;

		while (cursor.moveToNext()) {
			areaId = cursor.getInt(cursor.getColumnIndex("areaId"));
			townId = cursor.getInt(cursor.getColumnIndex("townId"));
			areaName = cursor.getString(cursor.getColumnIndex("areaName"));

			AddressAreaBean aTemp = new AddressAreaBean(areaId, townId, areaName);
			allcityarea.add(aTemp);

		}

		cursor.close();
		return allcityarea;
	}
	// 比较获得城市地区id
	public static int getAreaId(Context context, String areaName) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		int areaId = 0;
		// Same substring matching as getCityId, on area names; the first row wins and 0 means no
		// match.
		Cursor cursor = mDb.rawQuery(" select areaId  from  cityarea  where  areaName like ?  ",
				new String[] { "%" + areaName + "%" });
		if (cursor.moveToNext()) {
			areaId = cursor.getInt(0);
		}

		cursor.close();
		return areaId;
	}

	//获得城市地区，根据areaId获取对应的城市地区
	public static AddressAreaBean getCityArea2(Context context, int areaId2) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		AddressAreaBean aTemp = null;

		Cursor cursor = mDb.query(CityArea, new String[] { "areaId",
						"areaName", "townId" }, " areaId=? ",
				new String[] { areaId2+"" }, null, null, null);
		int areaId;
		int townId;
		String areaName;
		// First row with this areaId, or null when there is none; the id in the bean comes from
		// the argument.
		if (cursor.moveToNext()) {
			areaId = areaId2;
			townId = cursor.getInt(cursor.getColumnIndex("townId"));
			areaName = cursor.getString(cursor.getColumnIndex("areaName"));

			aTemp = new AddressAreaBean(areaId, townId, areaName);
		}
		cursor.close();

		return aTemp;
	}

	// 开通城市
	public static void insertOpenCity(Context context, OpenCity opencity) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("townName", opencity.getTownName());
		values.put("proviceId", opencity.getProviceId());
		values.put("townId", opencity.getTownId());

		// spellCode is not written here, so opencity rows created by this method keep it null.
		mDb.insert(OpenCity, null, values);
	}

	public static void deleteOpenCity(Context context) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		mDb.delete(OpenCity, null, null);
	}

	/**
	 * Each row becomes an OpenCity built from its name, province id and town id; the id column is
	 * selected but not read.
	 */
	public static List<OpenCity> getOpenCity(Context context) {

		List<OpenCity> allopencoity = new ArrayList<OpenCity>();

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		Cursor cursor = mDb.query(OpenCity, new String[] { "id", "townName" ,"proviceId","townId"},
				null, null, null, null, null);

		String name;
		int proviceId;
		int townId;
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("townName"));
			proviceId = cursor.getInt(cursor.getColumnIndex("proviceId"));
			townId = cursor.getInt(cursor.getColumnIndex("townId"));
			OpenCity opencity = new OpenCity(name,proviceId,townId);
			allopencoity.add(opencity);
		}

		cursor.close();
		return allopencoity;
	}

	// 开通城市地区
	public static void deleteOpenCityArea(Context context) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		// Removes every opened city area row.
		mDb.delete(OpenCityArea, null, null);
	}

	public static void insertOpenCityArea(Context context,
			AddressAreaBean opencityarea) {

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("areaName", opencityarea.getAreaName());
		values.put("areaId", opencityarea.getAreaId());
		values.put("townId", opencityarea.getTownId());

		// Single insert with no transaction, like insertOpenCity.
		mDb.insert(OpenCityArea, null, values);
	}

	/**
	 * Reads back the opencityarea rows in the same AddressAreaBean form that getCityArea2 returns
	 * for the full area table.
	 */
	public static List<AddressAreaBean> getOpenCityArea(Context context) {

		List<AddressAreaBean> allopencityarea = new ArrayList<AddressAreaBean>();

		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		Cursor cursor = mDb.query(OpenCityArea, new String[] { "id", "areaName",
				"areaId", "townId" }, null, null, null, null, null);

		String name;
		int areaId;
		int townId;
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex("areaName"));
			areaId = cursor.getInt(cursor.getColumnIndex("areaId"));
			townId = cursor.getInt(cursor.getColumnIndex("townId"));
			AddressAreaBean oCity = new AddressAreaBean(areaId,townId,name);

			allopencityarea.add(oCity);
		}

		cursor.close();
		return allopencityarea;
	}

	public static List<City> getSortCity(Context context) {
		mDbHelper = DatabaseHelper.getInstance(context);
		mDb = mDbHelper.getReadableDatabase();

		List<City> allcity = new ArrayList<City>();

		// Sorted by spellCode ascending; SQLite puts NULL first in ascending order, so rows
		// written by insertCity2 come before all others.
		Cursor cursor = mDb.query(City, new String[] { "opened","proviceId",
				"townId", "townName", "spellCode"}, null, null, null,
				null, "spellCode asc");

		int opened;
		int proviceId;
		int townId;
		String spellCode;
		String townName;
		while(cursor.moveToNext()){
			opened = cursor.getInt(cursor.getColumnIndex("opened"));
			proviceId = cursor.getInt(cursor.getColumnIndex("proviceId"));
			townId = cursor.getInt(cursor.getColumnIndex("townId"));
			spellCode= cursor.getString(cursor.getColumnIndex("spellCode"));
			townName = cursor.getString(cursor.getColumnIndex("townName"));
			// opened is true only for the stored value 1.
			City atemp = new City(opened == 1, proviceId, townId, townName, spellCode);
			allcity.add(atemp);
		}

		cursor.close();
		return allcity;
	}
}
