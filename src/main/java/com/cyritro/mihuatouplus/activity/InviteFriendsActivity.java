/*
 * Lists the friends the member invited, under a headline with the invited count and an order state
 * for each friend. onCreate sets up the RecyclerView with an adapter over inviteFriendList and
 * fetches with the member token. On success it sets the headline from the server's count, appends
 * the friends to the shared list and notifies the adapter.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api;
import com.cyritro.api.model.response.InviteFriendDataResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;
import com.cyritro.util.Dimens;
import com.cyritro.util.promise.ResponseHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.invite_friend_list)
    protected RecyclerView inviteFriendsListview;

    @BindView(R.id.invite_friend_count)
    protected TextView totalCount;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    /**
     * The adapter reads this same list, so rows appear only through appends here followed by a
     * notify.
     */
    private List<InviteFriendDataResponse.InviteFriend> inviteFriendList = new ArrayList<>(5);

    /**
     * Only notifyDataSetChanged is called through this field, so the general adapter type is
     * enough.
     */
    private RecyclerView.Adapter adapter;

    @OnClick(R.id.title_bar_back)
    protected void back() {
        finish();
    }

    @OnClick(R.id.share)
    protected void share(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);
        titleBar.setText("邀请好友");

        inviteFriendsListview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteFriendAdapter(this, inviteFriendList);
        inviteFriendsListview.setAdapter(adapter);

        Member member = Member.getInstance(this);
        String token = member.getToken();
        initRemoteData(token);
    }

    private void initRemoteData(String token) {
        Api.fetchInvitedFriendsData(token).then(new ResponseHandler<InviteFriendDataResponse>() {
            @Override
            public void success(InviteFriendDataResponse response) {
                InviteFriendDataResponse.InviteFriendData data = response.getData();

                // The headline uses the server's friendsCount, not the size of the friend list, so
                // the two values come from separate fields.
                totalCount.setText(getCountSpannable(data.getFriendsCount()));

                List<InviteFriendDataResponse.InviteFriend> friendList =
                        data.getFriends();
                inviteFriendList.addAll(friendList);
                // Without this notify the RecyclerView would keep showing the item count it had
                // before the append.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int code, String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * Builds "成功召集" + count + "位好友" and styles only the digits. For example, count 12 gives start
     * 4 and end 6, so "12" is pink at 20 dip.
     */
    private Spannable getCountSpannable(int count) {
        String prefix = "成功召集";
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);

        String countString = String.valueOf(count);
        builder.append(countString);
        int start = prefix.length();
        int end = start + countString.length();
        // The spans are set before the suffix is appended. With an exclusive end, text added at
        // that end stays outside the spans, so "位好友" is left unstyled.
        builder.setSpan(new ForegroundColorSpan(Constant.Color.PINK), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(Dimens.dip2px(this, 20)), start,
                end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append("位好友");
        return builder;
    }

    class InviteFriendViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.invite_avatar)
        protected CircleImageView avatar;

        @BindView(R.id.invite_name)
        protected TextView nameView;

        @BindView(R.id.invite_state)
        protected TextView stateView;

        @BindView(R.id.invite_money)
        protected TextView moneyView;

        public InviteFriendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class InviteFriendAdapter extends RecyclerView.Adapter<InviteFriendViewHolder> {

        private List<InviteFriendDataResponse.InviteFriend> data;
        private Context context;

        public InviteFriendAdapter(Context context, List<InviteFriendDataResponse.InviteFriend> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public InviteFriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_invite_friend, parent, false);
            return new InviteFriendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InviteFriendViewHolder holder, int position) {
            InviteFriendDataResponse.InviteFriend inviteFriend = data.get(position);
            ImageLoader.with(context).load(inviteFriend.getAvatar()).into(holder.avatar);
            holder.nameView.setText(inviteFriend.getName());

            InviteFriendDataResponse.InviteState state = inviteFriend.getState();
            // A state id of 1 means the friend has ordered, and the amount is shown. Any other id
            // shows the waiting texts. Both branches set both views, so recycled rows never keep
            // stale text.
            if (1 == state.getId()) {
                holder.moneyView.setText(state.getMoney() + "元");
                holder.stateView.setText("已成功下单");
            } else {
                holder.moneyView.setText("您的现金在等待...");
                holder.stateView.setText("待下单");
            }
        }

        @Override
        public int getItemCount() {
            // This is 0 until the fetch succeeds and appends friends.
            return data.size();
        }
    }

}
