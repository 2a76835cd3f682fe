/*
 * Shows the member's invitation summary: the number of invited friends and the income earned, each
 * with its number enlarged and coloured red. Two buttons open the detailed friend and income
 * screens through Router. The summary is fetched once in onCreate with the member's token.
 */
package com.cyritro.mihuatouplus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api;
import com.cyritro.api.model.response.InviteDataResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;
import com.cyritro.util.Dimens;
import com.cyritro.util.promise.ResponseHandler;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.invite_friend_count)
    protected TextView inviteFriendCount;

    @BindView(R.id.invite_income_count)
    protected TextView inviteIncomeCount;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @OnClick(R.id.title_bar_back)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        titleBar.setText("邀请好友");

        Member member = Member.getInstance(this);
        String token = member.getToken();
        initRemoteData(token);
    }

    /**
     * One handler serves both buttons and picks the route from the clicked view's id.
     */
    @OnClick({R.id.invite_friend_button, R.id.invite_income_button})
    protected void clickButton(View view) {
        switch (view.getId()) {
            case R.id.invite_friend_button:
                Router.goToInviteFriendActivity(this);
                break;
            case R.id.invite_income_button:
                Router.goToInviteIncomeActivity(this);
                break;
        }
    }

    @OnClick(R.id.share)
    protected void share(View view) {
    }

    private void initRemoteData(String token) {
        Api.fetchInviteData(token).then(new ResponseHandler<InviteDataResponse>() {
            @Override
            public void success(InviteDataResponse response) {
                InviteDataResponse.InviteData data = response.getData();

                // A count of 3 becomes "3位", and only "3" is styled because getSpannable leaves
                // the last character plain.
                inviteFriendCount.setText(getSpannable(data.getFriendsCount() + "位"));
                inviteIncomeCount.setText(getSpannable(data.getIncome() + "元"));
            }

            @Override
            public void fail(int code, String msg) {
                // On failure only the message is shown, and both text views keep their layout
                // text.
                showToast(msg);
            }
        });
    }

    // Highlights the number, leaving the trailing unit character unstyled
    private Spannable getSpannable(String text) {
        Spannable spannable = new SpannableStringBuilder(text);
        // The span runs from 0 to length-1, so for "12.5元" (length 5) it covers "12.5". The text
        // is never empty, because a unit is always appended before this call.
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(255, 0, 0)), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The size is 20 dip converted to pixels for this context.
        spannable.setSpan(new AbsoluteSizeSpan(Dimens.dip2px(this, 20)), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

}
