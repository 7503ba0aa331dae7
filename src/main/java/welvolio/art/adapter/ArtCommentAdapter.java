/*
 * Binds an array of NewsComment objects to list rows built from a layout the caller chooses,
 * filling in name, text and time, and forwards reply taps to the caller's Handler. Rows are
 * recycled through a ViewHolder kept in each view's tag, so the child lookups happen once per
 * inflated row.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.NewsComment;

/**
 * 评论: one row per comment of an article. The row's reply control tells the handler, with what
 * 10 and the comment's id, to open reply mode.
 */
public class ArtCommentAdapter extends BaseAdapter {
	private Context mContext;
	private NewsComment[] comments;
	/**
	 * Layout resource inflated for each new row; it must contain the four ids looked up in
	 * getView.
	 */
	private int layout;
	private Handler handler;

	public ArtCommentAdapter(Context mContext, NewsComment[] comments, int layout, Handler handler) {
		super();
		this.mContext = mContext;
		this.comments = comments;
		this.layout = layout;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return comments.length;
	}

	@Override
	public Object getItem(int position) {
		return comments[position];
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, not the comment's own id.
		return position;
	}

	class ViewHolder {
		TextView name, content, time;
		ImageView reply;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in its tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, layout, null);
			view = new ViewHolder();
			view.name = (TextView) convertView.findViewById(R.id.commentNickname);
			view.content = (TextView) convertView.findViewById(R.id.commentItemContent);
			view.time = (TextView) convertView.findViewById(R.id.commentItemTime);
			view.reply = (ImageView) convertView.findViewById(R.id.commentItemImg);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		if (comments[position].getAuthor() != null) {
			view.name.setText(comments[position].getAuthor().getUsername());
		}
		view.content.setText(comments[position].getContent());
		view.time.setText(comments[position].getCreated_at());
		// The listener is replaced on every bind because a recycled row may have shown another
		// comment. It captures this position, so a tap on row 3 sends comments[3]'s id.
		view.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(10, comments[position].getId());
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
