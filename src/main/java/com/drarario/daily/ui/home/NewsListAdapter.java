/*
 * Adapter that binds a list of news entities to recycled list rows inflated from one layout.
 * getView builds or reuses a ViewHolder. It then shows or hides the image slots, mark icon,
 * summary, location and comment section according to the entity's fields, and restores
 * visibilities that a previous binding may have changed. Each bind attaches fresh click listeners.
 * The operate icon reports its screen position through onItemOperate, which has an empty body
 * here.
 */
package com.drarario.daily.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.api.model.NewsEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
	private ImageView imageView;

	Activity activity;

	ArrayList<NewsEntity> entities;

	LayoutInflater inflater = null;

	DisplayImageOptions displayOptions;

	/**
	 * Shared image loader singleton; every image slot is loaded through it with the same display
	 * options.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private final int articleViewType = 0;
	private final int albumViewType = 1;
	private final int otherViewType = 2;

	public NewsListAdapter(Activity activity, ArrayList<NewsEntity> entities) {
		this.activity = activity;
		this.entities = entities;
		this.inflater = LayoutInflater.from(activity);
		this.displayOptions = DisplayOptionsFactory.defaultOptions();

		init();
	}

	private void init() {
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		if (entities == null) {
			return 0;
		}
		return entities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getEntity(arg0);
	}

	public NewsEntity getEntity(int position) {
		// Returns null for a missing or empty list; any other position outside the list makes
		// ArrayList.get throw.
		if (entities == null || entities.size() == 0) {
			return null;
		}
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot rather than the entity
		// when the list changes.
		return position;
	}
	
    @Override
    public int getViewTypeCount() {
        // Any type returned by getItemViewType must lie in 0 to 1; the inherited implementation
        // returns 0 for every row.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Maps a mark type to the drawable for the row's mark. A favored entity always gets the favor
     * mark. Otherwise 0 to 3 pick recommend, hot, first and exclusive, 4 keeps the favor mark, and
     * any other type yields -1, which getView treats as no mark. Example: type 1 not favored gives
     * ic_mark_hot, and type 9 not favored gives -1.
     */
    public int getMarkResource(int type, boolean isFavor) {
        int resourceId = R.drawable.ic_mark_favor;
        if (!isFavor) {
			switch (type) {

			case 0:
				resourceId = R.drawable.ic_mark_recommend;
				break;
			case 1:
				resourceId = R.drawable.ic_mark_hot;
				break;
			case 2:
				resourceId = R.drawable.ic_mark_first;
				break;
			case 3:
				resourceId = R.drawable.ic_mark_exclusive;
				break;
			case 4:
				break;
			default:
				resourceId = -1;
				break;
			}
		}
		return resourceId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when none is offered for reuse. Its subviews are looked up once
        // and cached in a ViewHolder stored as the view's tag, which later binds read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.comment_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.item_source);
            holder.localView = (TextView) convertView.findViewById(R.id.list_item_local);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.comment_count);
            holder.publishTimeView = (TextView) convertView.findViewById(R.id.publish_time);
            holder.abstractView = (TextView) convertView.findViewById(R.id.item_abstract);
            holder.altMarkView = (ImageView) convertView.findViewById(R.id.alt_mark);
            holder.rightImageView = (ImageView) convertView.findViewById(R.id.right_image);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.item_image_layout);
            holder.image0View = (ImageView) convertView.findViewById(R.id.item_image_0);
            holder.image1View = (ImageView) convertView.findViewById(R.id.item_image_1);
            holder.image2View = (ImageView) convertView.findViewById(R.id.item_image_2);
            holder.largeImageView = (ImageView) convertView.findViewById(R.id.large_image);
            holder.popIconView = (ImageView) convertView.findViewById(R.id.popicon);
            holder.commentContentView = (TextView) convertView.findViewById(R.id.comment_content);
            holder.rightPaddingView = convertView.findViewById(R.id.right_padding_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The entity is used without a null check; getCount reports rows only when the list has
        // entries.
        NewsEntity entity = getEntity(position);
        holder.titleView.setText(entity.getTitle());
        holder.sourceView.setText(entity.getSource());
        // The comment count and publish time are shown with fixed label text around the numbers.
        holder.commentCountView.setText("评论" + entity.getCommentCount());
        holder.publishTimeView.setText(entity.getPublishTime() + "小时前");
        List<String> imgurlList = entity.getImageUrls();

        // These three are reset to visible on every bind. The large-image case hides them, and the
        // row may be reused for an entity without a large image.
        holder.popIconView.setVisibility(View.VISIBLE);
        holder.commentCountView.setVisibility(View.VISIBLE);
        holder.rightPaddingView.setVisibility(View.VISIBLE);
        // The layout depends on the URL count. None hides every image view, one uses either the
        // full-width image or the right thumbnail, and two or more use the three-slot strip.
        if (imgurlList == null || imgurlList.size() == 0) {
        	holder.rightImageView.setVisibility(View.GONE);
        	holder.imageLayout.setVisibility(View.GONE);
        	holder.largeImageView.setVisibility(View.GONE);
        } else if (imgurlList.size() == 1) {
        	holder.imageLayout.setVisibility(View.GONE);
            
            // 是否是大图显示
            if (entity.isLargeImage()) {
            	// A large image hides the pop icon, comment count and right padding along with the
            	// right thumbnail.
            	holder.largeImageView.setVisibility(View.VISIBLE);
            	holder.rightImageView.setVisibility(View.GONE);
            	imageLoader.displayImage(imgurlList.get(0), holder.largeImageView, displayOptions);
                holder.popIconView.setVisibility(View.GONE);
                holder.commentCountView.setVisibility(View.GONE);
                holder.rightPaddingView.setVisibility(View.GONE);
            } else {
            	holder.largeImageView.setVisibility(View.GONE);
            	holder.rightImageView.setVisibility(View.VISIBLE);
            	imageLoader.displayImage(imgurlList.get(0), holder.rightImageView, displayOptions);
            }
            
        } else {
        	holder.largeImageView.setVisibility(View.GONE);
        	holder.rightImageView.setVisibility(View.GONE);
        	holder.imageLayout.setVisibility(View.VISIBLE);
        	imageLoader.displayImage(imgurlList.get(0), holder.image0View, displayOptions);
        	imageLoader.displayImage(imgurlList.get(1), holder.image1View, displayOptions);
        	// With exactly two URLs, slots 0 and 1 load them and slot 2 gets a null URI. The image
        	// loader then cancels any pending load for that slot instead of keeping an earlier
        	// row's image.
        	imageLoader.displayImage(imgurlList.size() > 2 ? imgurlList.get(2) : null, holder.image2View, displayOptions);
        }

        int resourceId = getMarkResource(entity.getMarkType(), entity.isFavor());

        // -1 from getMarkResource hides the mark view; any other id is shown.
        if (resourceId != -1){
        	holder.altMarkView.setVisibility(View.VISIBLE);
        	holder.altMarkView.setImageResource(resourceId);
        } else {
        	holder.altMarkView.setVisibility(View.GONE);
        }
        
        String abstractStr = entity.getSummary();
        // Summary, location and comment each hide their view when the string is null or empty, so
        // a reused row keeps no text from a previous entity.
        if (!TextUtils.isEmpty(abstractStr)) {
        	holder.abstractView.setVisibility(View.VISIBLE);
        	holder.abstractView.setText(abstractStr);
        } else {
        	holder.abstractView.setVisibility(View.GONE);
        }
        
        String localStr = entity.getLocal();
        if (!TextUtils.isEmpty(localStr)) {
        	holder.localView.setVisibility(View.VISIBLE);
        	holder.localView.setText(localStr);
        } else {
        	holder.localView.setVisibility(View.GONE);
        }
        
        String commentContentStr = entity.getComment();
        if (!TextUtils.isEmpty(commentContentStr)) {
        	holder.commentLayout.setVisibility(View.VISIBLE);
        	holder.commentContentView.setText(commentContentStr);
        } else {
        	holder.commentLayout.setVisibility(View.GONE);
        }
        
        // 是否读过
        if (!entity.isRead()) {
        	// Unread entities put the row in the selected state, and read ones clear it; both
        	// branches set it because rows are reused.
        	holder.itemLayout.setSelected(true);
		} else {
			holder.itemLayout.setSelected(false);
        }

        // New listeners are attached on every bind, so a reused row reports its current position
        // rather than the one it was built for.
        holder.popIconView.setOnClickListener(new OperateClickListener(position));
        convertView.setOnClickListener(new ItemClickListener(this));

		return convertView;
	}

	/**
	 * Caches a row's subviews so findViewById runs only when the row is inflated.
	 */
	static class ViewHolder {
		RelativeLayout itemLayout;
		TextView titleView;
		TextView sourceView;
		TextView localView;
		TextView commentCountView;
		TextView publishTimeView;
		TextView abstractView;
		ImageView altMarkView;
		ImageView rightImageView;
		LinearLayout imageLayout;
		ImageView image0View;
		ImageView image1View;
		ImageView image2View;
		ImageView largeImageView;
		ImageView popIconView;
		RelativeLayout commentLayout;
		TextView commentContentView;
		View rightPaddingView;
	}

	/**
	 * Keeps the row position from bind time. On click it forwards the clicked view, its top-left
	 * screen coordinates and that position to onItemOperate.
	 */
	public class OperateClickListener implements View.OnClickListener {

		int position;

		public OperateClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int[] location = new int[2];
			// getLocationOnScreen fills index 0 with x and index 1 with y of the view's top-left
			// corner, in screen pixels.
			v.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			NewsListAdapter.this.onItemOperate(v, x, y, position);
		}
	};

	/**
	 * The body is empty here, so a subclass must override this to act on the operate icon.
	 */
	public void onItemOperate(View v, int x, int y, int position) {

	}
	
}
