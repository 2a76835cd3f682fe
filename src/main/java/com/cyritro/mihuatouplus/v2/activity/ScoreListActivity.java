/*
 * Shows the member's score history in a vertical list. onCreate binds the views, attaches an
 * adapter to the shared scoreList and starts one fetch. The fetch gets the stored member, loads
 * the list with the member's token on an io thread, and back on the main thread replaces the list
 * contents and refreshes the adapter. A loading dialog covers the request, and a
 * MemberNotFoundException or a rejected token sends the user to login.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Score;
import com.cyritro.api.newmodel.response.ScoreListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.v2.component.LoadingDialog;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScoreListActivity extends BaseActivity {
    /**
     * The adapter holds this same list by reference, so onResponse changes it in place rather than
     * replacing it; otherwise the adapter would keep showing the old rows.
     */
    private List<Score> scoreList = new ArrayList<>(10);
    private Dialog loadingDialog;
    private ScoreAdapter adapter;

    @BindView(R.id.score_list)
    protected RecyclerView scoreListView;

    @BindView(R.id.title_bar_text)
    protected TextView titleBar;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_score_list);
        ButterKnife.bind(this);
        loadingDialog = LoadingDialog.create(this, true);
        titleBar.setText("积分明细");
        scoreListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ScoreAdapter(this, scoreList);
        scoreListView.setAdapter(adapter);
        fetchRemoteData();
    }

    /**
     * onFinish only hides the dialog, so it is dismissed here when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows the dialog, then chains the member lookup into the score request. The response and
     * errors are delivered on the main thread, where onFinish hides the dialog again.
     */
    private void fetchRemoteData() {
        loadingDialog.show();
        Member.getInstance(this).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<ScoreListResponse>>() {
                    @Override
                    public SingleSource<ScoreListResponse> apply(@NonNull Member member) throws Exception {
                        // The member's token authenticates the score request.
                        return Api3.fetchScoreListPageData(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<ScoreListResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ScoreListResponse>() {
                    // A token the server rejects is handled like a missing member: the user goes
                    // to login.
                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        // Other exceptions show a toast.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    // Swaps the whole list for the response data and redraws every row; an empty
                    // response leaves the list empty.
                    @Override
                    public void onResponse(@NonNull ScoreListResponse response) {
                        List<Score> data = response.getData();
                        scoreList.clear();
                        scoreList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.hide();
                    }
                });
    }

    /**
     * Row holder for one score entry; its four fields are filled by ButterKnife through the
     * generated binding class.
     */
    public static class ScoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.score_title)
        public TextView titleView;  // 积分标题

        @BindView(R.id.score_count)
        public TextView scoreCountView; // 积分数量

        @BindView(R.id.score_channel)
        public TextView channelView;    // 积分来源

        @BindView(R.id.score_date)
        public TextView dateView;   // 积分日期

        public ScoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads rows straight from the list it was given, so changes the activity makes to scoreList
     * appear after notifyDataSetChanged.
     */
    public static class ScoreAdapter extends RecyclerView.Adapter<ScoreViewHolder> {
        private Context context;
        private List<Score> scores;

        public ScoreAdapter(Context context, List<Score> scores) {
            this.context = context;
            this.scores = scores;
        }

        @Override
        public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.zz_item_score, parent, false);
            AutoUtils.autoSize(view);
            return new ScoreViewHolder(view);
        }

        /**
         * Colors are set on every bind because holders are recycled and may carry another row's
         * colors. A score string starting with "-" gets #ef6b09; any other string, such as "+10"
         * or "10", gets #35bb00.
         */
        @Override
        public void onBindViewHolder(ScoreViewHolder holder, int position) {
            Score score = scores.get(position);
            holder.titleView.setText(score.getTitle());
            holder.titleView.setTextColor(Color.BLACK);
            int textGrayColor = ContextCompat.getColor(context, R.color.textGray);
            holder.dateView.setTextColor(textGrayColor);
            holder.channelView.setTextColor(textGrayColor);

            // getScore returns text, so it is shown directly and the sign test works on that
            // string.
            holder.scoreCountView.setText(score.getScore());
            if (score.getScore().startsWith("-")) {
                holder.scoreCountView.setTextColor(Color.parseColor("#ef6b09"));
            } else {
                holder.scoreCountView.setTextColor(Color.parseColor("#35bb00"));
            }

            holder.channelView.setText(score.getChannel());
            holder.dateView.setText(score.getDate());
        }

        @Override
        public int getItemCount() {
            return scores.size();
        }
    }
}
