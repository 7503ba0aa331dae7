/*
 * Binds an array of Questions to list rows, one row per array element, each showing the question's
 * content, its update time and how many answers it has. Rows come from one layout and are recycled
 * through a ViewHolder kept as the view's tag.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Questions;

public class ArtMyAskAdapter extends BaseAdapter{
	
	private Context mContext;
	private Questions[] questions;
	
	public ArtMyAskAdapter(Context mContext, Questions[] questions) {
		super();
		this.mContext = mContext;
		this.questions=questions;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Only a newly inflated row looks up its TextViews; a recycled row gets the holder
			// back from getTag, so every view passed back in must have been made by this method.
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_ask_adpater, null);
			holder = new ViewHolder();
			holder.ask_title=(TextView) convertView.findViewById(R.id.ask_title);
			holder.ask_time=(TextView) convertView.findViewById(R.id.ask_time);
			holder.ask_number=(TextView) convertView.findViewById(R.id.ask_number);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		holder.ask_title.setText(questions[position].getContent());
		holder.ask_time.setText(questions[position].getUpdated_at());
		// The answer count becomes text by string concatenation, e.g. three answers show as "3",
		// because setText(int) would instead look up a string resource.
		holder.ask_number.setText(questions[position].getAnswers().length+"");

		return convertView;
	}
	
	class ViewHolder {
		TextView ask_title,ask_time,ask_number;
	}
}
