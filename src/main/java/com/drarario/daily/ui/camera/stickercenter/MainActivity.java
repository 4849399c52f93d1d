/*
 * Shows the material packages served by the API. onCreate sets up the list with a
 * MaterialPackageAdapter and requests the package sets with the session token. showPackageSets
 * puts the sets into the adapter and shows the empty view when they contain nothing. Tapping a row
 * opens that package, and the title-bar button opens the download list.
 */
package com.drarario.daily.ui.camera.stickercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.api.ApiClient;
import com.drarario.daily.api.model.MaterialPackage;
import com.drarario.daily.api.model.MaterialPackageSet;
import com.drarario.daily.logic.user.UserManager;
import com.drarario.daily.ui.material.MaterialPackageAdapter;

import java.util.List;

/**
 * 贴纸中心：服务端的素材包（按分组），点选打开包详情（可下载，点选素材交给编辑页或相机）；
 * 右上角进入已下载的素材包。
 */
public class MainActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    static final String TAG = MainActivity.class.getSimpleName();

    MaterialPackageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_material_packages);
        titleBar.setTitle(getString(R.string.s_sticker_center_title));
        titleBar.setButtonEnable(true, true);
        titleBar.setRightButtonRes(0, getString(R.string.s_download_list_title));
        titleBar.setRightClickListener(this);

        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new MaterialPackageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The request is asynchronous, so the list stays empty until showPackageSets is called.
        ApiClient.fetchPackageSets(UserManager.getInstance().getSessionToken(), new StickerCenterCallback(this));
    }

    void showPackageSets(List<MaterialPackageSet> sets) {
        adapter.setPackageSets(sets);
        // The adapter's count is read only after the sets are set, so the empty view reflects the
        // new data.
        findViewById(R.id.material_empty).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // adapter.getItem maps the row position to its package, whatever grouping the sets give.
        MaterialPackage pkg = adapter.getItem(position);
        AppNavigator.openMaterialInner(this, pkg);
    }

    @Override
    public void onClick(View v) {
        AppNavigator.openDownloadList(this);
    }
}
