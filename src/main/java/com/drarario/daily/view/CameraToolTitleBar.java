/*
 * Builds the camera screen's title bar from an inflated layout: a back image, a title and three
 * tool buttons for flash, lens and filter. Each control gets its own click listener object that
 * holds this bar. Callers register a ToolClickListener to receive the clicks. Callers can also
 * hide controls, change the title and the flash icon, tint the background, or trigger the filter
 * button from code.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarario.daily.R;

// 拍照界面，标题栏
public class CameraToolTitleBar extends RelativeLayout {

    private Context mContext;
    ImageView mLeftImg;
    // 切换滤镜
    Button mMenuToggleFilter;
    // 闪光灯
    Button mMenuFlashLight;
    // 镜头转向
    Button mMenuLens;

    /**
     * Set through setOnToolClickListener; it is null until then.
     */
    ToolClickListener mToolClickListener;

    private TextView mTabTitleBar;
    private OnClickListener mLeftClickListener;

    /**
     * Callback for the four controls; each method receives the view that was clicked.
     */
    public interface ToolClickListener {
        void onToggleFilterClick(View v);
        void onFlashLightClick(View v);
        void onLensClick(View v);
        void onBackClick(View v);
    }

    /**
     * Supplies an icon resource and a title for each tool position.
     */
    public interface ToolTitleProvider {
        int getToolIconRes(int position);
        CharSequence getToolTitle(int position);
    }

    public CameraToolTitleBar(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public CameraToolTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public CameraToolTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates with attachToRoot true, so the layout's views become children of this bar and
        // the returned view is this bar itself.
        View layout = inflater.inflate(R.layout.view_custom_camera_tool_title_bar, this, true);
        mTabTitleBar = (TextView) layout.findViewById(R.id.title);
        mLeftImg = (ImageView) layout.findViewById(R.id.back);
        mLeftImg.setOnClickListener(new CameraToolClickListener(this));

        /*** 相机工具栏 ***/
        // 闪光灯
        mMenuFlashLight = (Button) layout.findViewById(R.id.menuFlashlight);
        mMenuFlashLight.setOnClickListener(new CameraToolFlashClickListener(this));

        // 镜头转向
        mMenuLens = (Button) layout.findViewById(R.id.menuLens);
        mMenuLens.setOnClickListener(new CameraToolLensClickListener(this));

        // 切换滤镜
        mMenuToggleFilter = (Button) layout.findViewById(R.id.menuToggleFilter);
        mMenuToggleFilter.setOnClickListener(new CameraToolFilterClickListener(this));
    }

    public void transparent() {
        // Applies the color_trans_black_30 resource to the layout's root view, found by id, rather
        // than to this bar.
        int parentColor = getResources().getColor(R.color.color_trans_black_30);
        View tab_title_root = findViewById(R.id.common_title_bar_root);
        tab_title_root.setBackgroundColor(parentColor);
    }

    public void setTitle(String title) {
        mTabTitleBar.setText(title);
    }

    /*
     * 设置左右两边的按钮是否可用
     */
    public void setButtonEnable(boolean backShow, boolean flashShow, boolean lensShow, boolean filterShow) {
        // back
        if (backShow) {
            // The back image only becomes INVISIBLE and keeps its space in the layout, while
            // hidden tool buttons become GONE and give up theirs.
            mLeftImg.setVisibility(View.VISIBLE);
        } else {
            mLeftImg.setVisibility(View.INVISIBLE);
        }
        mLeftImg.setVisibility(backShow ? View.VISIBLE : View.INVISIBLE);
        mMenuFlashLight.setVisibility(flashShow ? View.VISIBLE : View.GONE);
        mMenuLens.setVisibility(lensShow ? View.VISIBLE : View.GONE);
        mMenuToggleFilter.setVisibility(filterShow ? View.VISIBLE : View.GONE);
    }

    public void setFlashLightRes(Drawable drawable, String title) {
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // drawable must not be null; it is shown to the left of the button text.
        mMenuFlashLight.setCompoundDrawables(drawable, null, null, null);
        mMenuFlashLight.setText(title);
    }

    public void setLeftClickListener(OnClickListener listener) {
        this.mLeftClickListener = listener;
    }

    public void requestFilterPerformClick() {
        // Runs the filter button's click listener as if it had been tapped, through the standard
        // performClick path.
        mMenuToggleFilter.performClick();
    }

    public void setOnToolClickListener(ToolClickListener listener) {
        this.mToolClickListener = listener;
    }

}
