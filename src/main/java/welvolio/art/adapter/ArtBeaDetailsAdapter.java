/*
 * Renders an array of Answers as list rows, each showing the author's avatar, the content after
 * emotion processing, the creation time and the username. getView inflates the row layout only
 * when no recycled view is offered, keeps the child widgets in a ViewHolder stored as the view's
 * tag, and then rebinds every field from answers[position]. Rows report themselves as disabled, so
 * the list takes no row clicks; only the username button reacts, opening ArtTalentPageActivity.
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
import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.emotion.StringUtils;
import com.dalrizo.art.entity.Answers;

public class ArtBeaDetailsAdapter extends BaseAdapter{
     /**
      * Context used to inflate rows, to process the emotion text and to start activities.
      */
     private Context mContext;
	/**
	 * Backing data; getCount returns its length directly and getView indexes it by position.
	 */
	private Answers[] answers;
	
	public ArtBeaDetailsAdapter(Context mContext, Answers[] answers) {
		super();
		this.mContext = mContext;
		this.answers = answers;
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
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		TextView dea_content,dea_time;
		ImageView dea_user_img;
		Button dea_user_name;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.activity_yiku_art_bea_dea_adpater, null);
			view =new ViewHolder();
			view.dea_content=(TextView) convertView.findViewById(R.id.dea_content);
			view.dea_time=(TextView) convertView.findViewById(R.id.dea_time);
			view.dea_user_img=(ImageView) convertView.findViewById(R.id.dea_user_img);
			view.dea_user_name=(Button) convertView.findViewById(R.id.resolve_user_name);
			// Attached once per inflated row and reads no row data, so every row opens the same
			// activity with no extras.
			view.dea_user_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,ArtTalentPageActivity.class);
					mContext.startActivity(intent);
				}
			});
			convertView.setTag(view);
		}else {
			view=(ViewHolder) convertView.getTag();
		}
		// When the avatar URL is null, any pending load for this recycled ImageView is cancelled
		// before the default picture is set, so an earlier row's image cannot arrive late and
		// overwrite it.
		if (answers[position].getAuthor().getAvatar()!=null) {
			ImageLoader.getInstance().displayImage(answers[position].getAuthor().getAvatar(),view.dea_user_img);	
		} else {
			ImageLoader.getInstance().cancelDisplayTask(view.dea_user_img);
			view.dea_user_img.setImageResource(R.drawable.morentouxiang);
		}
		// The content passes through StringUtils.getEmotionContent, which also receives the target
		// TextView, before it is shown.
		view.dea_content.setText(StringUtils.getEmotionContent(mContext,view.dea_content,answers[position].getContent()));
		view.dea_time.setText(answers[position].getCreated_at());
		view.dea_user_name.setText(answers[position].getAuthor().getUsername());
		return convertView;
	}

	

}
