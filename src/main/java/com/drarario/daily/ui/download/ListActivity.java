/*
 * Lists the downloaded material packages. onCreate sets up the list and its empty text. Each
 * onResume asks OfflinePackageManager for the packages, and DownloadedPackagesCallback gives them
 * to showPackages, which fills the adapter and shows the empty text when nothing is left. A tap
 * opens the package at that position through AppNavigator.
 */
package com.drarario.daily.ui.download;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarario.daily.AppNavigator;
import com.drarario.daily.BaseFragmentActivity;
import com.drarario.daily.R;
import com.drarario.daily.api.model.MaterialPackages;
import com.drarario.daily.logic.camera.OfflinePackageManager;
import com.drarario.daily.ui.material.MaterialPackageAdapter;

/**
 * 已下载的素材包，点选打开包详情；每次回到本页重新读取。自下而上进入，关闭时向下退出。
 */
public class ListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    MaterialPackageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_material_packages);
        // The title and empty message are set in code from the download list's strings rather than
        // taken from the layout.
        titleBar.setTitle(getString(R.string.s_download_list_title));
        ((TextView) findViewById(R.id.material_empty)).setText(R.string.s_download_list_empty);

        ListView listView = (ListView) findViewById(R.id.listview);
        adapter = new MaterialPackageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The read is repeated on every resume, so changes made while another page was in front
        // appear on return.
        OfflinePackageManager.getInstance().loadOfflinePackages(new DownloadedPackagesCallback(this));
    }

    void showPackages(MaterialPackages packages) {
        adapter.setPackages(packages);
        // Visibility follows the adapter's count after setPackages, so an empty result shows the
        // empty text and a non-empty one hides it.
        findViewById(R.id.material_empty).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppNavigator.openMaterialInner(this, adapter.getItem(position));
    }

    @Override
    public void finishWithAnimation() {
        finish();
        // Runs right after finish, so this close uses the custom exit transition instead of the
        // default one.
        AppNavigator.overrideExitTransition(this, true);
    }
}
