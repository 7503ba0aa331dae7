package com.dalrizo.art.db;

import android.os.Environment;

import java.io.File;

public class ArtSearchSDBHelper {
	// sd路径
	public static final String DB_DIR = Environment.getExternalStorageDirectory().getPath() +
	File.separator + "zhDbData" + File.separator + ArtSearchSDBHelper.class.getPackage().getName();
		
	static {
		// 创建新的路径
		while(true) {
			// Class loading blocks here, polling every 500 ms until external storage is mounted;
			// an interrupt stops waiting but still creates the directory.
			if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
				break;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		File file = new File(DB_DIR);
		if (!file.exists())
			file.mkdirs();
	}
}
