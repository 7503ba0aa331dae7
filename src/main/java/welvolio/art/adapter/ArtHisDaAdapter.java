/*
 * Shows an array of Answers in rows with the content, creation time and author name, using the
 * same row layout as ArtHisWenDaAdapter. getView reuses rows through a ViewHolder tag and chooses
 * the row background by position. Tapping the author name opens ArtTalentPageActivity with no
 * extras.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Answers;

public class ArtHisDaAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Backing array; rows index it directly by position.
	 */
	private Answers[] answers;
	
	
	public ArtHisDaAdapter(Context mContext, Answers[] answers) {
		super();
		this.mContext = mContext;
		this.answers = answers;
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
	 * Caches the row's views, including the container whose background marks the top row.
	 */
	class ViewHolder{
		TextView hot_door_answer, hot_door_content,
		hot_door_time, hot_door_discuss_num;
		Button hot_door_user_name;
       RelativeLayout hotlay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView==null) {
			convertView=View.inflate(mContext, R.layout.activity_yiku_art_hiswenda_adpater, null);
			view=new ViewHolder();
			view.hotlay=(RelativeLayout) convertView.findViewById(R.id.hotlay);
			view.hot_door_answer=(TextView) convertView.findViewById(R.id.hot_door_answer);
			view.hot_door_content=(TextView) convertView.findViewById(R.id.hot_door_content);
			view.hot_door_time=(TextView) convertView.findViewById(R.id.hot_door_time);
			view.hot_door_discuss_num=(TextView) convertView.findViewById(R.id.hot_door_discuss_num);
			view.hot_door_user_name=(Button) convertView.findViewById(R.id.hot_door_user_name);
			// Attached once per inflated row and reads no row data, so every row opens the same
			// page.
			view.hot_door_user_name.setOnClickListener(new View.OnClickListener() {
				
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
		// only the first row gets the highlighted box
		if (position==0) {
			// Both branches set a background because a recycled view that was once row 0 would
			// otherwise keep the highlight.
			view.hotlay.setBackgroundResource(R.drawable.hot_box);
		}else{
			view.hotlay.setBackgroundResource(R.drawable.box);
		}
		view.hot_door_content.setText(answers[position].getContent());
		view.hot_door_time.setText(answers[position].getCreated_at());
		// The author may be null; the name view is then left as it was.
		if (answers[position].getAuthor()!=null) {
			view.hot_door_user_name.setText(answers[position].getAuthor().getUsername());
		}
     return convertView;

	}

}
