/*
 * Builds the face picker: initStaticFaces gives the sorted face keys, getPagerCount how many pages
 * they need, and viewPagerItem one grid page of them. Callers pass the same list, columns and rows
 * to both of the latter so page indexes line up; a tap inserts the key text and re-renders the
 * whole field with its images.
 */
package com.dalrizo.art.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalrizo.art.emotion.EmotionUtils;
import com.dalrizo.art.emotion.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情面板: the faces of EmotionUtils in pages of columns x rows.
 */
public class ExpressionUtil {

	/** The face keys, in order. */
	public static List<String> initStaticFaces(Context context) {
		List<String> faces = new ArrayList<String>(EmotionUtils.emojiMap.keySet());
		// Sorting makes the order depend only on the keys, not on how the map iterates, so each
		// page shows the same faces every time.
		Collections.sort(faces);
		return faces;
	}

	/** How many pages of columns x rows the faces fill. */
	public static int getPagerCount(int count, int columns, int rows) {
		int size = columns * rows;
		// Rounds up: 23 faces in 7 columns by 3 rows, 21 a page, gives (23 + 20) / 21 = 2 pages.
		return (count + size - 1) / size;
	}

	/**
	 * The grid of one page's faces. Tapping a face puts it into editText at the cursor, shown as
	 * its image.
	 */
	public static View viewPagerItem(final Context context, int page, List<String> faces,
			int columns, int rows, final EditText editText) {
		int size = columns * rows;
		// Page 1 of that example takes indexes 21 to 22, capped at the list size so the last page
		// may be short; subList is a view, so the list must not change while shown.
		final List<String> pageFaces = faces.subList(page * size,
				Math.min(faces.size(), (page + 1) * size));
		GridView grid = new GridView(context);
		grid.setNumColumns(columns);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return pageFaces.size();
			}

			@Override
			public Object getItem(int position) {
				return pageFaces.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView face = convertView == null ? new ImageView(context) : (ImageView) convertView;
				face.setPadding(8, 8, 8, 8);
				face.setImageResource(EmotionUtils.getImgByName(pageFaces.get(position)));
				return face;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String key = pageFaces.get(position);
				// getSelectionStart is -1 when there is no cursor, so the face then goes at the
				// start.
				int start = Math.max(editText.getSelectionStart(), 0);
				String text = new StringBuilder(editText.getText()).insert(start, key).toString();
				editText.setText(StringUtils.getEmotionContent(context, editText, text));
				// The cursor goes right after the inserted key, which needs the rendered text to
				// keep the key's length.
				editText.setSelection(start + key.length());
			}
		});
		return grid;
	}
}
