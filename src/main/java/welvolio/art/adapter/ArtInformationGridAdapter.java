/*
 * Shows an array of Category objects as grid cells, each with the category title and an image
 * loaded from its image URL. Cells are recycled through a ViewHolder stored in the view tag, and
 * images go through the shared Universal Image Loader instance.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Category;

/**
 * 资讯分类: one cell per category, its title and image.
 */
public class ArtInformationGridAdapter extends BaseAdapter {
	private Context mContext;
	private Category[] category;

	public ArtInformationGridAdapter(Context mContext, Category[] category) {
		super();
		this.mContext = mContext;
		this.category = category;
	}

	@Override
	public int getCount() {
		return category.length;
	}

	@Override
	public Object getItem(int position) {
		return category[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		// No recycled cell yet, so the fixed cell layout is inflated and its two views are cached.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_information_grid_item, null);
			view = new ViewHolder();
			view.image = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
			view.title = (TextView) convertView.findViewById(R.id.tv_gridview_item);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		view.title.setText(category[position].getTitle());
		// Uses the ImageLoader singleton, which must be initialised before the first cell is
		// bound.
		ImageLoader.getInstance().displayImage(category[position].getImage_url(), view.image);
		return convertView;
	}
}
