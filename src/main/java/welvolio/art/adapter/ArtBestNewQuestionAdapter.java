/*
 * Shows a List of Questions as rows with the question text, update time, answer count and author
 * name. getView reuses inflated rows through a ViewHolder kept in the view's tag and rebinds every
 * field from items.get(position). Tapping the author name opens ArtTalentPageActivity with no
 * extras. Tapping the answer view opens ArtResolveActivity with an index of 2 and the row's
 * Questions item. All rows report disabled, so only these child views react to taps.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtResolveActivity;
import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Questions;

import java.util.List;

public class ArtBestNewQuestionAdapter extends BaseAdapter {

	/**
	 * Row source; getView reads it by position for every field and for the answer-click extra.
	 */
	private List<Questions> items;
	private Context mContext;

	public ArtBestNewQuestionAdapter(Context mContext, List<Questions> items) {
		super();
		this.mContext = mContext;
		this.items = items;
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

	class ViewHolder {
		TextView new_ques_content, new_ques_time, best_new_discuss_num,
				best_new_answer, best_new_user_name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_yiku_art_best_new_quesion_adpater, null);
			view = new ViewHolder();
			view.new_ques_content = (TextView) convertView
					.findViewById(R.id.new_ques_content);
			view.new_ques_time = (TextView) convertView
					.findViewById(R.id.new_ques_time);
			view.best_new_discuss_num = (TextView) convertView
					.findViewById(R.id.best_new_discuss_num);
			view.best_new_answer = (TextView) convertView
					.findViewById(R.id.best_new_answer);
			view.best_new_user_name = (TextView) convertView
					.findViewById(R.id.best_new_user_name);
			// Set only when the row is inflated, since it uses no per-row data.
			view.best_new_user_name.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ArtTalentPageActivity.class);
					mContext.startActivity(intent);
				}
			});
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		// bound on every call so a recycled row opens its current question
		view.best_new_answer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,ArtResolveActivity.class);
				// The index 2 travels together with a question extra; ArtHotDoorAdapter sends 1
				// with a hotquestion extra instead.
				intent.putExtra("index", 2);
				// The Questions item itself goes into the intent, so its type must be one that
				// putExtra accepts, such as Serializable or Parcelable.
				intent.putExtra("question",items.get(position));
				mContext.startActivity(intent);
			}
		});
		view.best_new_user_name.setText(items.get(position).getAuthor()
				.getUsername() + "");
		// The content is shown after a fixed question prefix.
		view.new_ques_content.setText("问:" + items.get(position).getContent());
		view.new_ques_time.setText(items.get(position).getUpdated_at());
		// The discussion count is the length of the question's answers array, e.g. three answers
		// show "3".
		view.best_new_discuss_num.setText(items.get(position).getAnswers().length
				+ "");
		return convertView;
	}

}
