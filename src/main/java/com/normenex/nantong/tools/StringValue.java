/*
 * Holds the string constants the app shares: the city name, web API request URLs and the location
 * of the local SQLite database file. Every field is a static final built when the class first
 * loads. That means updateUrl reads NormenexApplication's instance and its appVersion at that
 * moment, and DATAPATH reads the external storage directory then. Changing a value means editing
 * the constant, since nothing here recomputes it later.
 */
package com.normenex.nantong.tools;

import android.os.Environment;

import com.normenex.nantong.manager.NormenexApplication;

public class StringValue {
    
    /**
     * appcity name
     */
    public static final String APPCITY = "nantong";
    
    /**
     * Built once when this class is first loaded, so NormenexApplication must already have an
     * instance with appVersion set.
     */
    public static final String updateUrl = "http://www.travelguide.example/index.php?act=guideapi.checkAppUpdate&appname="+APPCITY+"&platform=android&version="+NormenexApplication.getInstance().appVersion;
    
    public static final String SQLITE_NAME = "4245.guide.v23.23.23.sqlite";
	
	/*
	 * 存储路径
	 */
    public static final String DATAPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/LvrenData/4245";
	/**
	 * Joins DATAPATH and SQLITE_NAME with a slash, giving the database file's full path inside the
	 * LvrenData folder on external storage.
	 */
	public static final String SQLFILE_PATH = DATAPATH+"/"+SQLITE_NAME;

	/*
	 * ##################################################
	 * ##################interface command################
	 * ##################################################
	 */
	
	/*-----------------Home----------------*/
	public static final String HOME_RECOMMENDURL = "http://www.travelguide.example/index.php?act=guideapi.getArticleTopList&appname="+StringValue.APPCITY+"&platform=ios&version=2.2";
	/**
	 * Unlike HOME_RECOMMENDURL, this carries page=1, so only the first page of the article list is
	 * fetched through this constant; both send fixed platform and version values rather than
	 * appVersion.
	 */
	public static final String HOME_COMMONURL = "http://www.travelguide.example/index.php?act=guideapi.getArticleList&platform=ios&version=2.2&appname="+StringValue.APPCITY+"&page=1";
	
	
	
	/*-----------------More----------------*/
	public static final String MORE_APPINFOSURL = "http://www.travelguide.example/index.php?act=guideapi.getMoreNewApps";
	
	
	
	/*-----------------Tools----------------*/
	public static final String TOOLS_SUBMITIDEARURL = "http://www.travelguide.example/guideapi/submitFeedback";
	
	public static final String TOOLS_WEATHERURL = "http://www.travelguide.example/index.php?act=guideapi.getWeather&key=101190501";
	
	public static final String TOOLS_CURRENCYCONVERTERURL = "http://www.travelguide.example/index.php?act=guideapi.getExchangeRate";
}
