package com.dalrizo.art.db;

import android.os.Environment;

import java.io.File;

public class ArtSearchSDBHelper {
	// sd路径
	public static final String DB_DIR = Environment.getExternalStorageDirectory().getPath() +
	File.separator + "zhDbData" + File.separator + ArtSearchSDBHelper.class.getPackage().getName();
		
	static {
		// 创建新的路径, when external storage is mounted; class loading does not wait for it.
		if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			File file = new File(DB_DIR);
			if (!file.exists())
				file.mkdirs();
		}
	}
}
