package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.fragment.MessageCenterFragment;

/**
 * 消息中心: a title bar over MessageCenterFragment, which lists the message kinds.
 */
public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        titleBar.setText("消息中心");

        // Added only on the first creation; a recreated activity gets its fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MessageCenterFragment()).commit();
        }
    }
}
