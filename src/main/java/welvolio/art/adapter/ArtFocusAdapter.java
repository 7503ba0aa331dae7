/*
 * Lists followed Author entries with a fixed icon, the username and the school, plus a delete
 * control on each row. The adapter does not act on a deletion itself: a tap on a row's delete view
 * passes that author's id to the FocusListener registered through setFocusListener. The host must
 * therefore register a listener before rows are tapped. Rows are recycled through a ViewHolder
 * tag.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Author;

//   关注页的适配器
public class ArtFocusAdapter extends BaseAdapter {
	private Context mContext;
	private Author[] authors;

	/**
	 * Callback for the delete control; it is read when a tap happens rather than at bind time, so
	 * a listener set after the list is shown still takes effect.
	 */
	FocusListener focusListener;
	public FocusListener getFocusListener() {
		return focusListener;
	}

	public void setFocusListener(FocusListener focusListener) {
		this.focusListener = focusListener;
	}

	public ArtFocusAdapter(Context mContext, Author[] authors) {
		super();
		this.mContext = mContext;
		this.authors = authors;
	}

	@Override
	public int getCount() {
		return authors.length;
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
		ImageView focus_image;
		TextView focus_name, focus_school, delete_button;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.activity_yiku_art_focus_adpater, null);
			view = new ViewHolder();
			view.focus_image = (ImageView) convertView
					.findViewById(R.id.focus_image);
			view.delete_button = (TextView) convertView
					.findViewById(R.id.delete_button);
			view.focus_name = (TextView) convertView
					.findViewById(R.id.focus_name);
			view.focus_school = (TextView) convertView
					.findViewById(R.id.focus_school);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		view.focus_image.setImageResource(R.drawable.ic_launcher);
		if (authors[position].getUsername() != null) {
			view.focus_name.setText(authors[position].getUsername());
		}
		if (authors[position].getSchool() != null) {
			view.focus_school.setText(authors[position].getSchool());
		}
		// Rebound on every getView so a recycled row reports the id of the author it now shows.
		view.delete_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				focusListener.focusClick(authors[position].getId());
			}
		});
		return convertView;
	}
	/**
	 * Implemented by the host to handle a delete request for the given author id.
	 */
	public interface FocusListener{
		void focusClick(String authorid);
		
	}

}
