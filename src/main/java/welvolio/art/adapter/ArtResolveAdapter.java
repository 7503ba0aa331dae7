/*
 * Shows an array of Answers as rows with the author's avatar, a username button, the creation time
 * and the content, which passes through StringUtils.getEmotionContent before it is displayed. No
 * row can be selected, because isEnabled is false for every position. The username button is the
 * only part that reacts to taps, and it opens ArtTalentPageActivity without extras. Avatars load
 * through the shared ImageLoader.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.emotion.StringUtils;
import com.dalrizo.art.entity.Answers;
import com.dalrizo.art.view.CircleImageView;

public class ArtResolveAdapter extends BaseAdapter{
	private Context mContext;
	private Answers[] answers;
	
	
	public ArtResolveAdapter(Context mContext, Answers[] answers) {
		super();
		this.mContext = mContext;
		this.answers=answers;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		
		return false;
	}
	
	@Override
	public int getCount() {
		return answers.length;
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
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_resolve_adpater, null);
			holder = new ViewHolder();
			holder.resolve_content=(TextView) convertView.findViewById(R.id.resolve_content);
			holder.resolve_user_img=(CircleImageView) convertView.findViewById(R.id.resolve_user_img);
			holder.resolve_time=(TextView) convertView.findViewById(R.id.resolve_time);
			holder.resolve_user_name=(Button) convertView.findViewById(R.id.resolve_user_name);
			
			// Attached once per inflated view, because the intent carries no row data and so stays
			// correct when the view is recycled.
			holder.resolve_user_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,ArtTalentPageActivity.class);
					mContext.startActivity(intent);
				}
			});
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		
		// Only a non-null avatar is loaded. With a null avatar the row shows the default one.
		if(answers[position].getAuthor().getAvatar()!=null){
			ImageLoader.getInstance().displayImage(answers[position].getAuthor().getAvatar(), holder.resolve_user_img);
		}else{
			// Cancelling first keeps a load started for the row's previous avatar from replacing
			// the default image afterwards.
			ImageLoader.getInstance().cancelDisplayTask(holder.resolve_user_img);
			holder.resolve_user_img.setImageResource(R.drawable.morentouxiang);
		}
		holder.resolve_content.setText(StringUtils.getEmotionContent(mContext, holder.resolve_content, answers[position].getContent()));
		holder.resolve_time.setText(answers[position].getCreated_at());
		// getAuthor() is called without a check here and for the avatar, so every answer needs an
		// author.
		holder.resolve_user_name.setText(answers[position].getAuthor().getUsername());

		return convertView;
	}
	
	class ViewHolder {
		TextView resolve_content,resolve_time;
		Button resolve_user_name;
		CircleImageView resolve_user_img;
	}

	
}
