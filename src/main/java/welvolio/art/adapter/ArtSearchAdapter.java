/*
 * Lists search words as single-line rows using the platform's simple_list_item_1 layout;
 * refreshData swaps in a new list and redraws.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索历史: one row per earlier searched word.
 */
public class ArtSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> words;

	public ArtSearchAdapter(Context mContext, List<String> words) {
		super();
		this.mContext = mContext;
		this.words = words;
	}

	/** Shows these words instead of the earlier ones. */
	public void refreshData(List<String> words) {
		// The list is kept by reference, not copied, so later changes the caller makes to it show
		// at the next redraw.
		this.words = words;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public String getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated from simple_list_item_1, whose root view is a TextView; the cast
		// below depends on that.
		if (convertView == null) {
			convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView).setText(words.get(position));
		return convertView;
	}
}
