/*
 * Holds static URL constants and two mutable static fields that any screen can read or replace.
 * The values last only while the process lives.
 */
package com.quavalio.companynew.utils;

import com.quavalio.companynew.model.CityClass;

import java.util.List;

public class AppContext {
	public static final String Shop_URL = "http://shop.example/";
	
	
	public static final String UPDATA_URL = "";
	/**
	 * @Fields mString : 存放第二次发布的存储信息
	 */
	public static String[] mString;
	/**
	 * @Fields mCityClasses : 已开通城市信息
	 */
	public static List<CityClass> mCityClasses;
	
	
	
	
	
}
