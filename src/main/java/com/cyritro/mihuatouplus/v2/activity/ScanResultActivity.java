package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;

/**
 * Shows the plain text of a scanned code that is no link, so no screen of the app can take it.
 */
public class ScanResultActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @BindView(R.id.scan_result_text)
    protected TextView resultView;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);
        titleBar.setText("扫描结果");

        resultView.setText(getIntent().getStringExtra(Constant.Scan.RESULT));
    }
}
