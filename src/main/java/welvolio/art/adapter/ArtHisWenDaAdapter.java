/*
 * Shows an array of Questions as rows with the content, creation time, answer count and author
 * name, and highlights the top row. getView inflates the row once and reuses it through a
 * ViewHolder tag. The author name opens ArtTalentPageActivity with no extras. The discussion image
 * opens ArtResolveActivity, carrying an index of 2 and the row's Questions object.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtResolveActivity;
import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Questions;

public class ArtHisWenDaAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Backing array, read by position for every field and for the click extra.
	 */
	private Questions[] questions;

	public ArtHisWenDaAdapter(Context mContext, Questions[] questions) {
		super();
		this.mContext = mContext;
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return questions.length;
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
		ImageView hot_door_discuss_img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_yiku_art_hiswenda_adpater, null);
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
			// The discussion image is the tap target that opens the row's question.
			view.hot_door_discuss_img = (ImageView) convertView
					.findViewById(R.id.hot_door_discuss_img);
			// Set once on inflation; it carries no row data, so every row opens the same page.
			view.hot_door_user_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							ArtTalentPageActivity.class);
					mContext.startActivity(intent);

				}
			});
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		// only the first row gets the highlighted box
		if (position == 0) {
			// Both branches set a background so a recycled former top row loses the highlight.
			view.hotlay.setBackgroundResource(R.drawable.hot_box);
		} else {
			view.hotlay.setBackgroundResource(R.drawable.box);
		}
		// bound on every call so a recycled row opens its current question
		view.hot_door_discuss_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						ArtResolveActivity.class);
				intent.putExtra("question", questions[position]);
				// The index 2 is sent together with a question extra, the same pairing
				// ArtBestNewQuestionAdapter uses.
				intent.putExtra("index", 2);
				mContext.startActivity(intent);
			}
		});
		view.hot_door_content.setText(questions[position].getContent());
		view.hot_door_time.setText(questions[position].getCreated_at());
		// The count is the length of the answers array, e.g. two answers show "2".
		view.hot_door_discuss_num.setText(questions[position].getAnswers().length
				+ "");
		// The name is written only when the author's username is non-null.
		if (questions[position].getAuthor().getUsername() != null) {
			view.hot_door_user_name.setText(questions[position].getAuthor()
					.getUsername() + "");
		}
		return convertView;

	}

}
