/*
 * Binds a list of Moments to feed rows showing author, text, time, like and comment counts, and an
 * image grid. getView reuses row views through ViewHolder tags and sets each row's listeners again
 * on every bind. Follow and like taps go to the MyClickInter supplied through setClickInter, with
 * the author id, or the moment id and row position. Tapping a grid image opens ImagePagerActivity
 * with that row's image URLs.
 */
package welvolio.art.Public.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imagedemo.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.Moments;
import com.dalrizo.art.view.NoScrollGridView;

import welvolio.art.adapter.ArtGridAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArtBeaPublicAdapter extends BaseAdapter{
	
	/**
	 * Must be set before any follow or like tap, since the row listeners call it directly.
	 */
	MyClickInter clickInter;

	/**
	 * Added to every row's comment count: a comment_num of "3" with contentNum 1 shows 4.
	 */
	int contentNum;
	public int getContentNum() {
		return contentNum;
	}
	public void setContentNum(int contentNum) {
		this.contentNum = contentNum;
	}

	ArrayList<Moments> list=new ArrayList<Moments>();
    private Context mContext;
    
    public ArtBeaPublicAdapter(Context mContext,ArrayList<Moments> list) {
		super();
		this.mContext=mContext;
		Log.i("TAG1", "list"+list.size());
		// The adapter keeps the caller's list object itself, so later changes through either
		// reference show in both.
		this.list=list;
	}

    /**
     * Only appends; the caller must call notifyDataSetChanged for the list view to show the new
     * rows.
     */
    public void addItem(ArrayList<Moments> items){
    	list.addAll(items);
    }
    
	
	public MyClickInter getClickInter() {
		return clickInter;
	}

	public void setClickInter(MyClickInter clickInter) {
		this.clickInter = clickInter;
	}

	public ArrayList<Moments> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view;
    	// A row is inflated only when no recycled view is offered; a recycled view already carries
    	// its ViewHolder as its tag.
    	if(convertView==null){
    		convertView=View.inflate(mContext, R.layout.activity_yiku_art_bea_public_adpater, null);
     		view = new ViewHolder();
     		view.bea_public_content = (TextView) convertView.findViewById(R.id.bea_public_content);
     		view.bea_public_name = (TextView) convertView.findViewById(R.id.bea_public_name);
     		view.bea_how_min_ago = (TextView) convertView.findViewById(R.id.bea_how_min_ago);
     		view.dianzan_num = (TextView) convertView.findViewById(R.id.dianzan_num);
     		view.pinglun_nums = (TextView) convertView.findViewById(R.id.pinglun_nums);
     		view.bea_public_gridview = (NoScrollGridView) convertView.findViewById(R.id.bea_public_gridview);
     		// A transparent selector, so tapped grid cells show no highlight.
     		view.bea_public_gridview.setSelector(new ColorDrawable(0));
     		view.dianzan_img = (ImageView) convertView.findViewById(R.id.dianzan_img);
     		view.bea_public_img = (ImageView) convertView.findViewById(R.id.bea_public_img);
     		view.pinglun_img = (ImageView) convertView.findViewById(R.id.pinglun_img);
     		view.bea_public_btn1 = (Button) convertView.findViewById(R.id.bea_public_btn1);
     		convertView.setTag(view);
    	}else{
    		view = (ViewHolder) convertView.getTag();
    	}
     	// getAuthor must be non-null for every moment.
     	if(list.get(position).getAuthor().getUsername()!=null){
    		view.bea_public_name.setText(list.get(position).getAuthor().getUsername());
    	}
     	view.bea_public_content.setText(list.get(position).getContent());
     	view.bea_how_min_ago.setText(list.get(position).getUpdated_at());
     	// With no avatar, the pending load for this recycled ImageView is cancelled first, so an
     	// earlier row's image cannot arrive after the default picture is set.
     	if(list.get(position).getAuthor().getAvatar()!=null){
    		ImageLoader.getInstance().displayImage(list.get(position).getAuthor().getAvatar(), view.bea_public_img);
    	}else{
    		ImageLoader.getInstance().cancelDisplayTask(view.bea_public_img);
    		view.bea_public_img.setImageResource(R.drawable.morentouxiang);
    	}
     	view.dianzan_num.setText(list.get(position).getLike_num());
     	// Comment counts must be decimal integer strings, or parseInt throws.
     	// The comment offset is added to the count in every row.
     	view.pinglun_nums.setText(Integer.parseInt(list.get(position).getComment_num())+contentNum+"");
     	/** 动态配图 */
     	if(list.get(position).getImages().length>0){
    		if(list.get(position).getImages().length<1){
    			 List<String> mm=Arrays.asList(list.get(position).getImages());  
       		    Set<String> set=new HashSet<String>(mm);  
       		    String[] ss=set.toArray(new String[0]);
    		}else{
     		view.bea_public_gridview.setVisibility(View.VISIBLE);
    		// getImages must be non-null. Duplicate URLs collapse to one grid cell, kept in their
    		// first order, so the grid may have fewer cells than the array has entries.
    		List<String> mm=Arrays.asList(list.get(position).getImages());  
			    Set<String> set=new LinkedHashSet<String>(mm);  
			    // rid is final so the click listener can read it; images {"a","b","a"} give rid
			    // {"a","b"}, and tapping cell 1 opens the viewer on "b".
			    final String[] rid=set.toArray(new String[0]);
			    ArtGridAdapter adapter = new ArtGridAdapter(mContext, rid);
			    view.bea_public_gridview.setAdapter(adapter);
			    view.bea_public_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int cellPosition, long id) {
						ArrayList<String> urls = new ArrayList<String>();
		     			// The viewer receives the grid's URLs in the grid's order, starting at
		     			// the clicked cell's index.
		     			for(int i = 0;i<rid.length;i++){
		     				urls.add(rid[i]);
		     			}
		     			imageBrowser(cellPosition, urls);
					}
				});
			
    		}
     		
     	}else{
     		// Rows without images hide the grid, which a recycled view may have left visible.
     		view.bea_public_gridview.setVisibility(View.GONE);
     	}
     	
		/**关注好友*/
     	view.bea_public_btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickInter.doFollowClick(list.get(position).getAuthor().getId());
			}
	    });
     	view.dianzan_img.setOnClickListener(new View.OnClickListener() {//点赞
			@Override
			public void onClick(View v) {
				clickInter.doMLikes(list.get(position).getId(),position);
			} 
	    });
		return convertView;
	}
	
	/**
	 * Callbacks for the row buttons; the owner carries out the follow or like action.
	 */
	public interface MyClickInter{
		void doFollowClick(String userid);
		void doMLikes(String momentId, int position);
	}
	
	/**
	 * Holds one row's views, so a recycled row is rebound without repeated findViewById calls.
	 */
	class ViewHolder{
		TextView bea_public_content ;
		TextView bea_public_name ;
		TextView bea_how_min_ago ;
		TextView dianzan_num ;
		TextView pinglun_nums ;
		NoScrollGridView bea_public_gridview;
		ImageView bea_public_img;
		ImageView dianzan_img;
		ImageView pinglun_img;
		Button bea_public_btn1 ;
	}
	/**
	 * No new-task flag is added, so mContext must be an Activity context for startActivity; the
	 * URL list and starting index travel as the image_urls and image_index extras.
	 */
	protected void imageBrowser(int position, ArrayList<String> urls) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}
}
