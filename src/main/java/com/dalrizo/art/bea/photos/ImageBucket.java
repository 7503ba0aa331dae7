package com.dalrizo.art.bea.photos;

import java.util.List;

/**
 * 
 * classDesc：封装一个相册
 */
public class ImageBucket {

	/** 相册张数*/
	public int count = 0;
	/** 相册名字*/
	public String bucketName;
	/** 相册下的图片**/
	public List<ImageItem> imageList;

}
