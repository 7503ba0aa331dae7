/*
 * Holds one image's ID, thumbnail path, full path and selection flag.
 */
package com.dalrizo.art.bea.photos;

import java.io.Serializable;

/**
 * 
 * classDesc：封装一张图片
 */
public class ImageItem implements Serializable {
	public String imageId;

	public String thumbnailPath;

	public String imagePath;

	public boolean isSelected = false;

}
