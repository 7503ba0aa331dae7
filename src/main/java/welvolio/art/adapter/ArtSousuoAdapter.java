/*
 * Displays a List of Questions with the author's avatar and name, the content, the update time and
 * the answer count. No row can be selected. An answer button opens ArtResolveActivity with the
 * row's question and an "index" extra of 2, and the name button opens ArtTalentPageActivity
 * without extras. The listeners and every view are set again on each bind, so a recycled row shows
 * its current question.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.ArtResolveActivity;
import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Questions;

import java.util.List;

public class ArtSousuoAdapter extends BaseAdapter{
	private Context mContext;
	private List<Questions> items;
	
	
	public ArtSousuoAdapter(Context mContext, List<Questions> items) {
		super();
		this.mContext = mContext;
		this.items=items;
	}


	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	/**
	 * Returning false for every position, together with areAllItemsEnabled, keeps whole rows from
	 * being clicked or selected; only the buttons inside them react.
	 */
	@Override
	public boolean isEnabled(int position) {
		
		return false;
	}
	
	@Override
	public int getCount() {
		return items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_sousuo_adpater, null);
			holder = new ViewHolder();
			holder.sousuo_content=(TextView) convertView.findViewById(R.id.sousuo_content);
			holder.sousuo_time=(TextView) convertView.findViewById(R.id.sousuo_time);
			holder.sousuo_user_img=(ImageView) convertView.findViewById(R.id.sousuo_user_img);
			holder.sousuo_discuss_num=(TextView) convertView.findViewById(R.id.sousuo_discuss_num);
			
			holder.sousuo_answer=(Button) convertView.findViewById(R.id.sousuo_answer);
			holder.sousuo_name=(Button) convertView.findViewById(R.id.sousuo_name);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This listener is attached on every bind so that a recycled view sends this row's
		// question.
		holder.sousuo_answer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ArtResolveActivity.class);
				intent.putExtra("index", 2);
				// putExtra with a Questions object compiles only if Questions is Serializable or
				// Parcelable, and the whole question goes to the next screen.
				intent.putExtra("question", items.get(position));
				mContext.startActivity(intent);
			}
		});
		
		// This listener uses no row data, so unlike the answer button it would work even if it
		// were set only once at inflation.
		holder.sousuo_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ArtTalentPageActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		// getAuthor() must not return null. A null avatar shows the default one.
		if(items.get(position).getAuthor().getAvatar()!=null){
			ImageLoader.getInstance().displayImage(items.get(position).getAuthor().getAvatar(), holder.sousuo_user_img);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(holder.sousuo_user_img);
			holder.sousuo_user_img.setImageResource(R.drawable.morentouxiang);
		}
		// Appending "" turns a null username into the text "null" instead of passing null to
		// setText.
		holder.sousuo_name.setText(items.get(position).getAuthor().getUsername()+"");
		holder.sousuo_content.setText(items.get(position).getContent());
		holder.sousuo_time.setText(items.get(position).getUpdated_at());
		// The answer count is turned into text, e.g. an array of 5 answers shows "5"; getAnswers()
		// must return an array, even if it is empty.
		holder.sousuo_discuss_num.setText(items.get(position).getAnswers().length+"");

		return convertView;
	}
	
	class ViewHolder {
		TextView sousuo_content,sousuo_time,sousuo_discuss_num;
		Button sousuo_name;
		ImageView sousuo_user_img;
		
		Button sousuo_answer;
	}

	
}
