/*
 * Skinned test screen that inflates its layout and then writes a fixed sentence into the detail
 * text view.
 */
package com.drarario.daily.ui.skin;

import android.os.Bundle;
import android.widget.TextView;

import com.drarario.daily.R;
import com.drarario.daily.skin.SkinBaseFragmentActivity;

public class SkinTestActivity extends SkinBaseFragmentActivity {

    private TextView detailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skin_test);

        // The lookup has to come after setContentView, or findViewById returns null and setText
        // throws.
        detailText = (TextView) findViewById(R.id.detail_text);
        detailText.setText("生命中的美好都是免费的");

    }

}
