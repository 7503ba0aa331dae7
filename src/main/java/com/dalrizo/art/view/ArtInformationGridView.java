/*
 * Adds nothing to NoScrollGridView; only the two-argument constructor exists, so it is built from
 * layout XML.
 */
package com.dalrizo.art.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 资讯分类的网格: shows all its rows, as NoScrollGridView.
 */
public class ArtInformationGridView extends NoScrollGridView {

	public ArtInformationGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
