/*
 * Lists Favorite entries as rows showing an image, a title and an update time. getView inflates
 * the row layout only when no recycled view is offered and keeps the child references in a
 * ViewHolder tag. It then rebinds all three fields for the current position. The image is loaded
 * by the ImageLoader singleton from the favorite's image URL.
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
import com.dalrizo.art.entity.Favorite;

//收藏适配器
public class ArtCollectionAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Backing array; getCount returns its length and getView indexes it by position.
	 */
	private Favorite[] favorite;
	
	public ArtCollectionAdapter(Context mContext, Favorite[] favorite) {
		super();
		this.mContext = mContext;
		this.favorite = favorite;
	}
	@Override
	public int getCount() {
		return favorite.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Holds the row's widgets so recycled rows skip findViewById.
	 */
	class ViewHolder{
		ImageView collection_adapter_img;
		TextView collection_adapter_title,collection_adapter_time;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.activity_yiku_art_collection_adpater, null);
			view=new ViewHolder();
			view.collection_adapter_img=(ImageView) convertView.findViewById(R.id.collection_adapter_img);
			view.collection_adapter_title=(TextView) convertView.findViewById(R.id.collection_adapter_title);
			view.collection_adapter_time=(TextView) convertView.findViewById(R.id.collection_adapter_time);
			convertView.setTag(view);
		}else {
			view=(ViewHolder) convertView.getTag();
		}
		// Runs on every bind, so a recycled ImageView is pointed at the current row's URL.
		ImageLoader.getInstance().displayImage(favorite[position].getImage_url(),view.collection_adapter_img);
		view.collection_adapter_title.setText(favorite[position].getTitle());
		view.collection_adapter_time.setText(favorite[position].getUpdated_at());
		return convertView;
	}

}
