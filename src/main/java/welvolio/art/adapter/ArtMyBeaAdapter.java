/*
 * Lists Moments from an ArrayList, each row showing author name, content, update time, like count,
 * comment count and an image grid. Tapping an image opens the moment's detail screen and closes
 * the current activity, which must be an AppBaseActivity. Taps on the two icons go to the
 * MyClickInter given through setClickInter, which has to be set before any tap arrives. contentNum
 * is added to every row's comment count.
 */
package welvolio.art.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtBeaDetailsActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Moments;
import com.dalrizo.art.view.NoScrollGridView;

import welvolio.art.Public.adapter.ArtBeaPublicAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArtMyBeaAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList<Moments> list;
	
	/**
	 * Added to each row's comment count in getView; set it before the list redraws for the change
	 * to show.
	 */
	int contentNum;
	
	public int getContentNum() {
		return contentNum;
	}

	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}

	/**
	 * Receives the pinglun icon tap with the author's id and the dianzan icon tap with the
	 * moment's id and row position.
	 */
	ArtBeaPublicAdapter.MyClickInter clickInter;
	
	public ArtBeaPublicAdapter.MyClickInter getClickInter() {
		return clickInter;
	}
	public void setClickInter(ArtBeaPublicAdapter.MyClickInter clickInter) {
		this.clickInter = clickInter;
	}
	public ArtMyBeaAdapter(Context mContext,ArrayList<Moments> list) {
		super();
		this.mContext = mContext;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.activity_yiku_art_my_bea_adpater, null);
			holder = new ViewHolder();
			holder.my_bea_content=(TextView) convertView.findViewById(R.id.my_bea_content);
			holder.bea_public_name=(TextView) convertView.findViewById(R.id.bea_public_name);
			holder.dianzan_num=(TextView) convertView.findViewById(R.id.dianzan_num);
			holder.pinglun_nums=(TextView) convertView.findViewById(R.id.pinglun_nums);
			holder.bea_how_min=(TextView) convertView.findViewById(R.id.bea_how_min);
			holder.bea_public_gridview=(NoScrollGridView) convertView.findViewById(R.id.my_bea_content_img);
			holder.dianzan_img=(ImageView) convertView.findViewById(R.id.dianzan_img);
			holder.pinglun_img=(ImageView) convertView.findViewById(R.id.pinglun_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The grid is hidden when the moment has no images and otherwise gets a new ArtGridAdapter
		// on every bind, because a recycled row still holds the adapter of the row it showed
		// before.
		if(list.get(position).getImages().length>0){
			holder.bea_public_gridview.setVisibility(View.VISIBLE);
			// Passing the URLs through a HashSet drops duplicates but not their order, so the
			// cells may appear in any order; e.g. images [a, b, a] give two cells.
			List lists=Arrays.asList(list.get(position).getImages());
			Set set = new HashSet(lists);
			String[] rid = (String[])set.toArray(new String[0]);
			ArtGridAdapter adapter = new ArtGridAdapter(mContext, rid);
			holder.bea_public_gridview.setAdapter(adapter);
			
			holder.bea_public_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> gridView, View itemView, int imageIndex,
						long id) {
					// opens the details of the moment this row shows, whichever image was tapped
					Bundle bundle=new Bundle();
					bundle.putSerializable("moments", (Serializable)list.get(position));
					// The cast needs this adapter's Context to be an AppBaseActivity; finish()
					// then closes this screen once the details are opened.
					AppBaseActivity baseActivity=(AppBaseActivity)mContext;
					baseActivity.openActivity(ArtBeaDetailsActivity.class, bundle);
					baseActivity.finish();
				}
			});
		}else{
			holder.bea_public_gridview.setVisibility(View.GONE);
		}
		
		//设置内容
		holder.bea_public_name.setText(list.get(position).getAuthor().getUsername());
		holder.my_bea_content.setText(list.get(position).getContent());
		holder.bea_how_min.setText(list.get(position).getUpdated_at());
		holder.dianzan_num.setText(list.get(position).getLike_num());
		// The comment count is parsed from its string and offset by contentNum, e.g. "4" with
		// contentNum 1 shows 5; a value that is not a number throws NumberFormatException.
		holder.pinglun_nums.setText((Integer.parseInt(list.get(position).getComment_num())+contentNum)+"");
		// Both icon listeners are attached again on every bind, so a recycled row reports its own
		// moment and not the one it showed before.
		holder.pinglun_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickInter.doFollowClick(list.get(position).getAuthor().getId());
			}
		});
		//点赞
		holder.dianzan_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row position goes along with the moment id, so the receiver gets both the
				// item and its place in the list.
				clickInter.doMLikes(list.get(position).getId(),position);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		TextView my_bea_content,bea_public_name,dianzan_num,pinglun_nums,bea_how_min;
		NoScrollGridView bea_public_gridview;
		ImageView my_bea_content_img,dianzan_img,pinglun_img;
	}
	
	
}
