/*
 * Supplies grid cells that each show one image URL from a String array, loaded through the
 * ImageLoader singleton. Cells are inflated once and reused by keeping their ImageView in a
 * ViewHolder tag.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.R;

public class ArtGridAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Image URLs, one per cell; getCount returns the array length.
	 */
	String[] images;

	public ArtGridAdapter(Context mContext, String[] images) {
		super();
		this.mContext = mContext;
		this.images = images;
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		ImageView img;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView == null) {
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.activity_yiku_art_grid_adpater, null);
				view = new ViewHolder();
				view.img = (ImageView) convertView
						.findViewById(R.id.public_adapter_image_grid);
				convertView.setTag(view);
			} else {
				view = (ViewHolder) convertView.getTag();
			}
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		// Each bind points the reused ImageView at this position's URL, replacing whatever the
		// cell showed before.
		ImageLoader.getInstance().displayImage(
				images[position].toString(), view.img);
				
		return convertView;
	}
}
