/*
 * Shows talent rows from a list of maps, where each map holds the image resource ids and the texts
 * for one row under fixed keys. The first three positions get their own backgrounds and all later
 * rows share a fourth. Rows are recycled through a ViewHolder in the view's tag.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.view.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

public class ArtTalentAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Each map needs Integer values under talent_image_top and talent_image, and CharSequence
	 * values under talent_name, talent_school, xingzuo and talent_fans_num.
	 */
	private ArrayList<Map<String, Object>> mArrayList;
	
	
	public ArtTalentAdapter(Context mContext,
			ArrayList<Map<String, Object>> mArrayList) {
		super();
		this.mContext = mContext;
		this.mArrayList = mArrayList;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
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
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_talent_adpater, null);
			holder = new ViewHolder();
			holder.talent_lay=(RelativeLayout) convertView.findViewById(R.id.talent_lay);
			
			holder.talent_image_top=(ImageView) convertView.findViewById(R.id.talent_image_top);
			holder.talent_image=(CircleImageView) convertView.findViewById(R.id.talent_image);
			holder.talent_name=(TextView) convertView.findViewById(R.id.talent_name);
			holder.talent_school=(TextView) convertView.findViewById(R.id.talent_school);
			holder.xingzuo=(TextView) convertView.findViewById(R.id.xingzuo);
			holder.talent_fans_num=(TextView) convertView.findViewById(R.id.talent_fans_num);
			convertView.setTag(holder);
		} else {
			// A recycled view can come from any position, e.g. row 0's view reused at row 7, so
			// the background below is set again on every bind and changes from box_1 to box_4.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// the first three rows get their own box, all others share one
		if(position==0){holder.talent_lay.setBackgroundResource(R.drawable.box_1);}
		else if(position==1){holder.talent_lay.setBackgroundResource(R.drawable.box_2);}
		else if(position==2){holder.talent_lay.setBackgroundResource(R.drawable.box_3);}
		else {holder.talent_lay.setBackgroundResource(R.drawable.box_4);}
		
		// The Integer values go to setImageResource, so they must be drawable resource ids; a
		// missing image key gives null, and unboxing it throws NullPointerException.
		holder.talent_image_top.setImageResource((Integer) mArrayList.get(position).get("talent_image_top"));
		holder.talent_image.setImageResource((Integer) mArrayList.get(position).get("talent_image"));
		// A missing text key gives null, which setText shows as empty text, while a value of any
		// other type throws ClassCastException.
		holder.talent_name.setText((CharSequence) mArrayList.get(position).get("talent_name"));
		holder.talent_school.setText((CharSequence) mArrayList.get(position).get("talent_school"));
		holder.xingzuo.setText((CharSequence) mArrayList.get(position).get("xingzuo"));
		holder.talent_fans_num.setText((CharSequence) mArrayList.get(position).get("talent_fans_num"));
			

		return convertView;
	}
	
	class ViewHolder {
		RelativeLayout talent_lay;
		ImageView talent_image_top;
		CircleImageView talent_image;
		TextView talent_name,talent_school,xingzuo,talent_fans_num;
	}
	
}
