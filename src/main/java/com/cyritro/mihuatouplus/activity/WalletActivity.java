package com.cyritro.mihuatouplus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api;
import com.cyritro.api.model.response.WalletDataResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.util.promise.ResponseHandler;

public class WalletActivity extends AppCompatActivity {

    @BindView(R.id.money)
    protected TextView moneyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        // Placeholder, shown until the request succeeds and kept if it fails.
        moneyView.setText("¥0");

        String token = Member.getInstance(this).getToken();
        initRemoteData(token);
    }

    private void initRemoteData(String token) {
        Api.fetchWalletData(token).then(new ResponseHandler<WalletDataResponse>() {
            @Override
            public void success(WalletDataResponse response) {
                WalletDataResponse.WalletData wallet = response.getData();
                // The amount is shown exactly as the response gives it, after a yuan sign.
                moneyView.setText("¥" + wallet.getMoney());
            }

            @Override
            public void fail(int code, String msg) {
                Toast.makeText(WalletActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @OnClick(R.id.back)
    public void back() {
        finish();
    }
}
