/*
 * Binds an array of CategoryNews to rows showing an image, the title and the creation time.
 * getView reuses row views through ViewHolder tags and loads each image URL with the shared
 * ImageLoader.
 */
package welvolio.art.Public.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.CategoryNews;

public class ArtInfoPublicAdapter extends BaseAdapter{

    private Context mContext;
	private CategoryNews[] categoryNews;
    public ArtInfoPublicAdapter(Context mContext,CategoryNews[] categoryNews) {
		super();
		this.mContext=mContext;
		this.categoryNews=categoryNews;
	}


	@Override
	public int getCount() {
		// The array must be non-null; an empty array gives an empty list.
		return categoryNews.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
    	// A row is inflated only when no recycled view is offered; a recycled view already carries
    	// its ViewHolder as its tag.
    	if(convertView==null){
    		convertView=View.inflate(mContext, R.layout.activity_yiku_art_entrance_adpater, null);
    		view=new ViewHolder();
    		view.public_adapter_image=(ImageView) convertView.findViewById(R.id.public_adapter_image);
    		view.public_adapter_title=(TextView) convertView.findViewById(R.id.public_adapter_title);
    		view.public_adapter_content=(TextView) convertView.findViewById(R.id.public_adapter_content);
    		convertView.setTag(view);
    	}else{
    		 view=(ViewHolder) convertView.getTag();
    	}
    	// When the image URL is null, the row shows the layout's default image.
    	if(categoryNews[position].getImage_url()!=null){
    		ImageLoader.getInstance().displayImage(categoryNews[position].getImage_url(), view.public_adapter_image);
    	}else{
    		// Cancelling first stops a load started for the row's previous item from replacing the
    		// banner image set next.
    		ImageLoader.getInstance().cancelDisplayTask(view.public_adapter_image);
    		view.public_adapter_image.setImageResource(R.drawable.banner);
    	}
		view.public_adapter_title.setText(categoryNews[position].getTitle());
		// The second text field shows the created_at value.
		view.public_adapter_content.setText(categoryNews[position].getCreated_at());
		return convertView;
	}
	

	/**
	 * Holds one row's three views, so a recycled row is rebound without repeated findViewById
	 * calls.
	 */
	class ViewHolder{
		ImageView public_adapter_image;
		TextView public_adapter_title;
		TextView public_adapter_content;
	}
}
