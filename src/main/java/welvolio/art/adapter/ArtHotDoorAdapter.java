/*
 * Lists HotQuestions, each wrapping a question whose content, creation time, answer count and
 * author name fill the row; the first row is highlighted. Rows are disabled, so taps reach only
 * two child views that are rebound on every getView. The answer view opens ArtResolveActivity with
 * an index of 1 and the HotQuestions item. The username opens ArtTalentPageActivity with the same
 * item. Rows are reused through a ViewHolder tag.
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

import com.dalrizo.art.activity.ArtResolveActivity;
import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.HotQuestions;

/**
 * 热门问答适配器
 */
public class ArtHotDoorAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Backing array; every displayed field is read through getQuestion() of the item at the
	 * position.
	 */
	private HotQuestions[] hotQuestions;

	public ArtHotDoorAdapter(Context mContext, HotQuestions[] hotQuestions) {
		super();
		this.mContext = mContext;
		this.hotQuestions = hotQuestions;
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
		return hotQuestions.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView hot_door_answer, hot_door_content, hot_door_time,
				hot_door_discuss_num;
		Button hot_door_user_name;
		RelativeLayout hotlay;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_yiku_art_hot_door_adpater, null);
			view = new ViewHolder();
			view.hotlay = (RelativeLayout) convertView.findViewById(R.id.hotlay);
			view.hot_door_answer = (TextView) convertView
					.findViewById(R.id.hot_door_answer);
			view.hot_door_content = (TextView) convertView
					.findViewById(R.id.hot_door_content);
			view.hot_door_time = (TextView) convertView
					.findViewById(R.id.hot_door_time);
			view.hot_door_discuss_num = (TextView) convertView
					.findViewById(R.id.hot_door_discuss_num);
			view.hot_door_user_name = (Button) convertView
					.findViewById(R.id.hot_door_user_name);

			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		// only the first row gets the highlighted box
		if (position == 0) {
			// Setting a background in both branches clears the highlight from a recycled former
			// top row.
			view.hotlay.setBackgroundResource(R.drawable.hot_box);
		} else {
			view.hotlay.setBackgroundResource(R.drawable.box);
		}
		// bound on every call so a recycled row opens its current question
		view.hot_door_answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
		       Intent intent=new Intent(mContext,ArtResolveActivity.class);
		       // Index 1 goes with the hotquestion extra, while the other question adapters send 2
		       // with a question extra.
		       intent.putExtra("index", 1);
		       intent.putExtra("hotquestion", hotQuestions[position]);
		       mContext.startActivity(intent);
			}
		});
		// Rebound per call, unlike the name listeners in the other adapters, because it passes the
		// row's HotQuestions item to ArtTalentPageActivity.
		view.hot_door_user_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,ArtTalentPageActivity.class);
				intent.putExtra("hotquestion",hotQuestions[position]);
				mContext.startActivity(intent);
			}
		});
		// The wrapped question's content is shown after a fixed question prefix.
		view.hot_door_content.setText("问:" + hotQuestions[position].getQuestion().getContent());
		view.hot_door_time.setText(hotQuestions[position].getQuestion().getCreated_at());
		// The answer count is the length of the wrapped question's answers array, e.g. four
		// answers show "4".
		view.hot_door_discuss_num
				.setText(hotQuestions[position].getQuestion().getAnswers().length
						+ "");
		// The name is written only when the wrapped question's author has a non-null username.
		if (hotQuestions[position].getQuestion().getAuthor().getUsername() != null) {
			view.hot_door_user_name.setText(hotQuestions[position].getQuestion().getAuthor().getUsername()+ "");
		}
		return convertView;

	}

}
