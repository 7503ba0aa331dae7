/*
 * Stores search-history titles with their pinyin in the "auto" SQLite table and finds them again
 * by fuzzy pinyin matching. getInstance must run first, because it sets the static context and
 * manager that every instance method uses, and each later call replaces them. Each method releases
 * the database through closeDatabase in a finally block and swallows exceptions.
 */
package com.dalrizo.art.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrizo.art.tool.ArtSearchPinYin;

import java.util.ArrayList;
import java.util.List;

public class ArtSearchDatabaseAdapter {

	
	private static Context mContext;
	
	private static ArtSearchDatabaseManager manager;
	
	
	public static ArtSearchDatabaseAdapter getInstance(Context context)
	{
		mContext = context;
		ArtSearchDatabaseHelper helper = new ArtSearchDatabaseHelper(mContext);
		manager =  ArtSearchDatabaseManager.getInstance(helper);
		return new ArtSearchDatabaseAdapter();
	}
	
	public void insertInfo(List<String> titleArray)
	{
		SQLiteDatabase db = manager.getWritableDatabase();
		try {
			for (String title : titleArray) {//将历史纪录插入库中
				ContentValues cv = new ContentValues();
				cv.put("title", title);
				// The pinyin column is what queryInfo matches against, not the title.
				cv.put("pinyin", ArtSearchPinYin.getPinYin(title));//获取汉字对应的拼音
				db.insert("auto", null, cv);
			}
		} catch (Exception e) {
		}finally{
			manager.closeDatabase();
		}
	}
	
	public List<String>  queryInfo(String queryString){
		List<String> dataArray = new ArrayList<String>();
		SQLiteDatabase db = manager.getReadableDatabase();
		try {
			String str = "";
			// Puts a wildcard before every character and one after the last: "abc" becomes
			// "%a%b%c%", which matches any pinyin holding a, b and c in that order with anything
			// between them. An empty query leaves the pattern "", which matches only empty pinyin.
			for(int i=0;i<queryString.length();i++) {//对拼音进行模糊查询
				if(i<queryString.length()-1) {
					str = str +"%"+queryString.charAt(i);
				} else {
					str = str +"%"+queryString.charAt(i)+"%";
				}
			}
			Cursor cursor = db.rawQuery("select * from auto where pinyin like ?", new String[] { str });
			while (cursor.moveToNext()) {
				dataArray.add(cursor.getString(cursor
						.getColumnIndex("title")));
			}
			cursor.close();
		} catch (Exception e) {
			e.toString();
			// On any failure, such as a null queryString, returns the titles collected so far.
			return dataArray;
		}finally{
			manager.closeDatabase(); 
		}
		return dataArray;
	}
	
	public void deleteAll() {
		SQLiteDatabase db = manager.getWritableDatabase();
		try {
			// A null where clause removes every row of the table.
			db.delete("auto", null, null);
		} catch (Exception e) {
		}finally{
			manager.closeDatabase();
		}
	}
}
