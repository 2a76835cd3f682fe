/*
 * Shows a city picker with one entry, for Shenyang. Tapping that entry or the back arrow just
 * finishes the activity.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;

public class CityChooseActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBarTextView;

    @BindView(R.id.shenyang)
    protected TextView shenyangItem;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_city_choose);
        ButterKnife.bind(this);
        titleBarTextView.setText("选择城市");
    }

    @OnClick(R.id.shenyang)
    protected void chooseCity(View view) {
        finish();
    }

}
