/*
 * Shows an array of Author objects as follower rows with a fixed icon, the username and the
 * school. Row views are inflated once and then reused through a ViewHolder kept in the view's tag.
 * No click handling is set up for these rows.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Author;

//粉丝适配器
public class ArtFansAdapter extends BaseAdapter{
    private Context mContext;
	/**
	 * Backing array; getCount returns its length.
	 */
	private Author[] authors;
	
	public ArtFansAdapter(Context mContext, Author[] authors) {
		super();
		this.mContext = mContext;
		this.authors = authors;
	}
	@Override
	public int getCount() {
		return authors.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	class ViewHolder{
		ImageView fans_image;
		TextView fans_name,fans_school;
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView==null) {                                                        
			convertView=View.inflate(mContext, R.layout.activity_yiku_art_fans_adpater, null);
			view=new ViewHolder();
			view.fans_image=(ImageView) convertView.findViewById(R.id.fans_image);
			view.fans_name=(TextView) convertView.findViewById(R.id.fans_name);
			view.fans_school=(TextView) convertView.findViewById(R.id.fans_school);
			convertView.setTag(view);
		}else {
			view=(ViewHolder) convertView.getTag();
		}
		// Every row shows the launcher icon; no per-author image is loaded.
		view.fans_image.setImageResource(R.drawable.ic_launcher);
		// The name and school are written only when the author has them.
		if (authors[position].getUsername()!=null) {
			view.fans_name.setText(authors[position].getUsername());
		}
		if (authors[position].getSchool()!=null) {
			view.fans_school.setText(authors[position].getSchool());
		}
		return convertView;
	}

}
