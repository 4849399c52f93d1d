/*
 * Shows a dropdown list of menu items in a popup window placed below an anchor view, at one of
 * four horizontal screen quarters. Each show call records the caller's sourceIndex, copies the
 * given items, binds a new adapter and row click handler to the one inflated list, then positions
 * the popup. A row click dismisses the popup and reports sourceIndex, the item and its position to
 * the registered OnMenuItemSelectListener.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.dialog.DisplayUtils;

import java.util.ArrayList;

/**
 * 具体选项popup菜单
 */
public class ItemPopupMenu extends PopupWindow {

    private final String className = ItemPopupMenu.class.getSimpleName();

    protected final int maxVisibleItems = 10;

    // config setting
    private Context context;

    // views
    private View contentView;
    private ListView listView;

    // positon
    private android.graphics.Rect anchorRect = new Rect();
    /**
     * Filled by getLocationOnScreen with the anchor's screen x and y, and reused on every show.
     */
    private final int[] location = new int[2];

    private int gravity = Gravity.NO_GRAVITY;

    // menu item
    ArrayList<MenuItem> items = new ArrayList<MenuItem>();
    /**
     * The caller's index from the latest show call, handed back unchanged when a row is selected.
     * It stays -1 until a show call sets it.
     */
    int sourceIndex = -1;

    public ItemPopupMenu(Context context, int width, int height) {
        super(context);
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(width);
        setHeight(height);
        // A non-null background is what lets touches outside the popup, and the back key, dismiss
        // it.
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // Inflated once with no parent; every later show reuses the same content view and list.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.view_popwindow_listview, null);
        listView = (ListView) contentView.findViewById(R.id.pop_menu_list);
    }

    public void showAtFirstQuarter(int sourceIndex, View anchor, ArrayList<MenuItem> list) {
        this.sourceIndex = sourceIndex;
        // The x offset is (screen width / 4) times the quarter index, using integer division. On a
        // 1080 px wide screen the four quarter methods give 0, 270, 540 and 810.
        showPopup(anchor, list, (DisplayUtils.getScreenWidth(this.context) / 4) * 0, 0);
    }

    public void showAtSecondQuarter(int sourceIndex, View anchor, ArrayList<MenuItem> list) {
        this.sourceIndex = sourceIndex;
        showPopup(anchor, list, (DisplayUtils.getScreenWidth(this.context) / 4) * 1, 0);
    }

    public void showAtThirdQuarter(int sourceIndex, View anchor, ArrayList<MenuItem> list) {
        this.sourceIndex = sourceIndex;
        showPopup(anchor, list, (DisplayUtils.getScreenWidth(this.context) / 4) * 2, 0);
    }

    public void showAtFourthQuarter(int sourceIndex, View anchor, ArrayList<MenuItem> list) {
        this.sourceIndex = sourceIndex;
        showPopup(anchor, list, (DisplayUtils.getScreenWidth(this.context) / 4) * 3, 0);
    }

    public void showAtFourthQuarterLowered(int sourceIndex, View anchor, ArrayList<MenuItem> list) {
        this.sourceIndex = sourceIndex;
        // Same x as the fourth quarter, but placed 120 px further below the anchor's bottom edge.
        showPopup(anchor, list, (DisplayUtils.getScreenWidth(this.context) / 4) * 3, 120);
    }

    private void showPopup(View anchor, ArrayList<MenuItem> list, int offsetX, int offsetY) {
        if (items == null)
            return;

        if (list == null)
            return;

        // The caller's list is copied into items, so the row click handler reads the elements
        // shown now even if the caller later changes its own list.
        items.clear();
        items.addAll(list);

        // Only the anchor's bottom edge (top plus height) is used. For example, a top of 200 and a
        // height of 96 give a y of 296, or 416 in the lowered variant.
        anchor.getLocationOnScreen(location);
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());
        bindList();
        setContentView(contentView);
        // With NO_GRAVITY the offsets are measured from the top left, so the popup's top sits at
        // the anchor's bottom plus offsetY.
        showAtLocation(anchor, gravity, offsetX, anchorRect.bottom + offsetY);
    }

    // init item list view
    private void bindList() {
        if (listView != null) {
            // A new click handler and adapter are set on each show. The adapter keeps its own copy
            // of items, which matches the list the handler indexes by position.
            listView.setOnItemClickListener(new ItemPopupMenuItemClickListener(
                    this));
            listView.setAdapter(new MenuItemAdapter(items));
        }
    }

    // item adapter
    private class MenuItemAdapter extends BaseAdapter {
        private ArrayList<MenuItem> items = new ArrayList<MenuItem>();

        public MenuItemAdapter(ArrayList<MenuItem> items) {
            this.items.addAll(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is reused when the list passes back a convertView. Only the title text is
            // bound, so the icon and id do not appear in the row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_popwindow_item, null);
            }
            MenuItem item = items.get(position);
            ((TextView) convertView.findViewById(R.id.pop_menu_title))
                    .setText(item.title);

            return convertView;
        }
    }

    /**
     * 列表菜单接口
     */
    public interface OnMenuItemSelectListener {
        /**
         * sourceIndex is the value given to the show call; itemIndex is the clicked row's position
         * in the shown list.
         */
        public void onItemSelected(int sourceIndex, MenuItem item, int itemIndex);
    }

    OnMenuItemSelectListener listener;

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener listener) {
        this.listener = listener;
    }

    public static class MenuItem {
        public Drawable icon;
        public int id;
        public CharSequence title;

        public MenuItem() {

        }

        public MenuItem(Drawable icon, int id, CharSequence title) {
            this.icon = icon;
            this.id = id;
            this.title = title;
        }

        /**
         * Both Context constructors resolve the title and icon from resources and leave id at its
         * default of 0.
         */
        public MenuItem(Context context, CharSequence title, int iconId) {
            this.title = title;
            this.icon = context.getResources().getDrawable(iconId);
        }

        public MenuItem(Context context, int titleId, int iconId) {
            this.title = context.getResources().getText(titleId);
            this.icon = context.getResources().getDrawable(iconId);
        }
    }

}
