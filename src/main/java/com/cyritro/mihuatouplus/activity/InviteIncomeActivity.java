/*
 * Binds the views, attaches an adapter over incomeList, then fetches the reward data with the
 * member's token. On success the total text is set and incomeList is replaced in place before
 * notifyDataSetChanged, so the adapter, which holds the same list, redraws its rows. On failure
 * only a toast with the server message appears. The inner holder and adapter classes inflate
 * item_invite_income rows and fill in the avatar, name and amount of each entry.
 */
package com.cyritro.mihuatouplus.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api;
import com.cyritro.api.model.response.InviteIncomeDataResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.v2.activity.BaseActivity;
import com.cyritro.util.promise.ResponseHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the reward money the member earned from invited friends: the total, then one row per
 * friend with the amount that friend brought in.
 */
public class InviteIncomeActivity extends BaseActivity {

    @BindView(R.id.invite_income_list)
    protected RecyclerView incomeListView;

    @BindView(R.id.invite_income_total)
    protected TextView totalIncomeView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    /**
     * The adapter reads this list directly, so it is refilled in place.
     */
    private List<InviteIncomeDataResponse.InviteIncome> incomeList = new ArrayList<>(5);

    /**
     * Typed as the raw Adapter because only notifyDataSetChanged is called on it.
     */
    private RecyclerView.Adapter adapter;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_income);
        ButterKnife.bind(this);
        titleBar.setText("我的奖励金");

        incomeListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set up before the request starts, so the list shows empty until a
        // response arrives.
        adapter = new InviteIncomeAdapter(this, incomeList);
        incomeListView.setAdapter(adapter);

        Member member = Member.getInstance(this);
        // The token comes from the shared Member instance when the screen is created.
        String token = member.getToken();
        initRemoteData(token);
    }

    private void initRemoteData(String token) {
        // then attaches the handler: success receives the parsed response, and fail receives a
        // code and a message.
        Api.fetchInviteIncomeData(token).then(new ResponseHandler<InviteIncomeDataResponse>() {
            @Override
            public void success(InviteIncomeDataResponse response) {
                InviteIncomeDataResponse.InviteIncomeData data = response.getData();

                // The total is the server's figure, not a sum of the rows.
                totalIncomeView.setText(data.getIncome() + "元");

                // Clearing before addAll replaces the old rows rather than appending to them. For
                // example, 3 old rows and 2 new entries leave 2 rows, so a repeated fetch never
                // shows duplicates.
                incomeList.clear();
                incomeList.addAll(data.getDetail());
                // notifyDataSetChanged redraws every row because the whole list may have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    class InviteIncomeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.invite_income_avatar)
        protected CircleImageView avatar;

        @BindView(R.id.invite_income_name)
        protected TextView nameView;

        @BindView(R.id.invite_income_money)
        protected TextView moneyView;

        public InviteIncomeViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three fields from the row view each time a holder is
            // made.
            ButterKnife.bind(this, itemView);
        }
    }

    class InviteIncomeAdapter extends RecyclerView.Adapter<InviteIncomeViewHolder> {

        private List<InviteIncomeDataResponse.InviteIncome> data;
        private Context context;

        public InviteIncomeAdapter(Context context, List<InviteIncomeDataResponse.InviteIncome> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public InviteIncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent for its layout params but not attached, because
            // RecyclerView attaches rows itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_invite_income, parent, false);
            return new InviteIncomeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(InviteIncomeViewHolder holder, int position) {
            InviteIncomeDataResponse.InviteIncome income = data.get(position);
            // Loads the avatar URL into the circle view and prefixes the amount with a plus sign;
            // for example, money 12.5 shows "+12.5元".
            ImageLoader.with(context).load(income.getAvatar()).into(holder.avatar);
            holder.nameView.setText(income.getName());
            holder.moneyView.setText("+" + income.getMoney() + "元");
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count is 0 until the first successful fetch.
            return data.size();
        }
    }
}
