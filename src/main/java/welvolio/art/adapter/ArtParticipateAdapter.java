/*
 * Binds an array of Answers to list rows, one per element, showing each answer's content, its
 * update time and its author's username. Rows come from one layout and are recycled through a
 * ViewHolder kept in the view's tag.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Answers;

public class ArtParticipateAdapter extends BaseAdapter{
	private Context mContext;
	private Answers[] answers;
	
	
	public ArtParticipateAdapter(Context mContext, Answers[] answers) {
		super();
		this.mContext = mContext;
		this.answers=answers;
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
			// Lookups by id run only for a newly inflated row; a recycled row gets its holder back
			// from getTag.
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_participate_adpater, null);
			holder = new ViewHolder();
			holder.participate_title=(TextView) convertView.findViewById(R.id.participate_title);
			holder.participate_time=(TextView) convertView.findViewById(R.id.participate_time);
			holder.participate_number=(TextView) convertView.findViewById(R.id.participate_number);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		holder.participate_title.setText(answers[position].getContent());
		holder.participate_time.setText(answers[position].getUpdated_at());
		// The participate_number view holds the author's username, not a count, and getAuthor()
		// must not return null for any answer.
		holder.participate_number.setText(answers[position].getAuthor().getUsername());

		return convertView;
	}
	
	class ViewHolder {
		TextView participate_title,participate_time,participate_number;
	}

	
}
