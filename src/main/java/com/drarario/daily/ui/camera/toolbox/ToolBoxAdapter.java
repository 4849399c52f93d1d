/*
 * Feeds a list of OfflineMaterialItem entries to an Android list-style view as square cover tiles.
 * getView inflates and sizes a row once and keeps its views in a ToolBoxViewHolder stored as the
 * view's tag. bindItem then loads the item's cover through AvatarImageLoader with the shared
 * imageOptions.
 */
package com.drarario.daily.ui.camera.toolbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.logic.camera.ImageProcessor;
import com.drarario.daily.logic.camera.model.OfflineMaterialItem;
import com.drarario.daily.logic.image.display.AvatarImageLoader;
import com.drarario.daily.logic.image.display.DisplayOptions;

import java.util.List;

public class ToolBoxAdapter extends BaseAdapter {
    private List<OfflineMaterialItem> list;
    private Context context;

    /**
     * The list is kept by reference, so later changes to it show up once the view is told that the
     * data changed.
     */
    public ToolBoxAdapter(Context c, List<OfflineMaterialItem> items) {
        this.list = items;
        this.context = c;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id follows the slot rather than the item.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View ret = convertView;
        ToolBoxViewHolder holder = null;
        // Only a freshly inflated row gets sized. A recycled convertView already carries its
        // holder and its dimensions in its tag.
        if (ret == null) {
            ret = LayoutInflater.from(context).inflate(R.layout.item_bottom_tool, null);
            holder = new ToolBoxViewHolder();
            holder.cover = (ImageView) ret.findViewById(R.id.material_pkg_cover);
            holder.name = (TextView) ret.findViewById(R.id.material_pkg_name);
            holder.itemBox = ret.findViewById(R.id.item_box);
            // Each tile is a square whose side is the processor's bottom height. For example, a
            // height of 180 px makes the box 180 by 180 and the name label 180 wide.
            int height = ImageProcessor.getInstance().getBottomHeight();
            ViewGroup.LayoutParams params = holder.itemBox.getLayoutParams();
            params.width = height;
            params.height = height;
            holder.itemBox.getLayoutParams().width = height;
            holder.itemBox.getLayoutParams().height = height;
            holder.name.getLayoutParams().width = height;
            ret.setTag(holder);
        } else {
            holder = (ToolBoxViewHolder) ret.getTag();
        }

        OfflineMaterialItem item = (OfflineMaterialItem) getItem(i);
        ret = bindItem(i, ret, holder, item);

        return ret;
    }

    private View bindItem(int position, View itemView, ToolBoxViewHolder holder, OfflineMaterialItem item) {
        // The name label is hidden on every bind, so only the cover shows.
        holder.name.setVisibility(View.GONE);
        AvatarImageLoader.displayImage("" + item.cover, holder.cover, imageOptions);
        return itemView;
    }

    /**
     * Both the loading and the failure placeholder use the default cover. Images are cached in
     * memory but not on disk.
     */
    private DisplayOptions imageOptions = new DisplayOptions.DisplayOptionsBuilder()
            .loadingImage(R.drawable.cover_default_120)
            .failImage(R.drawable.cover_default_120)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();

    class ToolBoxViewHolder {
        ImageView cover;
        TextView name;
        View itemBox;
    }
}
