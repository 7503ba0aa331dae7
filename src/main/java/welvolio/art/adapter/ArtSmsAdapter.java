/*
 * Lists an array of Author objects, one row each, with a fixed icon, the username, the talent text
 * and the creation time. Rows are recycled through a ViewHolder in the view's tag, and each bind
 * sets every view again.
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

public class ArtSmsAdapter extends BaseAdapter{
	
	private Context mContext;
	private Author[] authors;
	
	public ArtSmsAdapter(Context mContext, Author[] authors) {
		super();
		this.mContext = mContext;
		this.authors = authors;
	}

	@Override
	public int getCount() {
		// One row per array element; the constructor keeps the caller's array itself, so changes
		// made to it show after notifyDataSetChanged.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Only new rows are inflated and looked up; the holder then stays with the view
			// through setTag.
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_sms_adpater, null);
			holder = new ViewHolder();
			
			holder.sms_image=(ImageView) convertView.findViewById(R.id.sms_image);
			holder.sms_name=(TextView) convertView.findViewById(R.id.sms_name);
			holder.sms_content=(TextView) convertView.findViewById(R.id.sms_content);
			holder.sms_time=(TextView) convertView.findViewById(R.id.sms_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The image is the same launcher drawable for every row, so no part of the author shows
		// there.
		holder.sms_image.setImageResource(R.drawable.ic_launcher);
		// Each text is set when its value is not null; a null value empties it, so a recycled view
		// shows nothing of the author it showed before.
		if(authors[position].getUsername()!=null) {holder.sms_name.setText(authors[position].getUsername());} else {holder.sms_name.setText("");}
		if(authors[position].getTalent()!=null) {holder.sms_content.setText(authors[position].getTalent());} else {holder.sms_content.setText("");}
		if(authors[position].getCreated_at()!=null) {holder.sms_time.setText(authors[position].getCreated_at());} else {holder.sms_time.setText("");}

		
		return convertView;
	}
	
	class ViewHolder {
		ImageView sms_image;
		TextView sms_name,sms_content,sms_time;
	}

}
