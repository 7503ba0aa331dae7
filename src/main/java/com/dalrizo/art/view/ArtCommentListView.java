/*
 * Measures the list with the largest height a MeasureSpec can hold, in AT_MOST mode, so every row
 * is laid out and the list never scrolls on its own.
 */
package com.dalrizo.art.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 评论列表: a list that shows all its rows inside the article's scroll view.
 */
public class ArtCommentListView extends ListView {

	public ArtCommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
