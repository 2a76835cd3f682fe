/*
 * Lets a signed-in member pick a sex and save it. On create it reads the stored member, copies its
 * sex into the sex field and renders. Taps on the two option layouts set the field to 1 for male
 * or 0 for female and render again. The save button sends the value to the server; on success it
 * writes the value to the local member, sends an EditMemberInfoEvent through SignalCenter, shows
 * the server's message and closes. The sex field is the state shared by loading, choosing,
 * rendering and saving, and wherever the member is not found the screen goes to login.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.EditMemberInfoEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class EditSexActivity extends BaseActivity {

    @BindView(R.id.title_bar_text)
    protected TextView titleBarView;
    @BindView(R.id.title_bar_right_text)
    protected TextView saveButton;
    @BindView(R.id.female_btn)
    protected ViewGroup femaleLayout;
    @BindView(R.id.male_btn)
    protected ViewGroup maleLayout;

    /**
     * Encoding used throughout: -1 unset, 0 female, 1 male; it stays -1 until the stored member's
     * value arrives or a choice is tapped.
     */
    private int sex = -1;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.title_bar_right_text)
    protected void saveSex() {

        // Guard so a save with no choice made shows a prompt instead of sending -1.
        if (-1 == sex) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
        } else {

            Member.getInstance(this)
                    .exist()
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                        @Override
                        public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                            return Api3.editSex(member.getToken(), sex);
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<BaseResponse>(){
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
                            // A missing member leads back to login; any other error is reported.
                            if (e instanceof MemberNotFoundException) {
                                goToLogin();
                            } else {
                                showToast("请求失败");
                            }
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onResponse(@NonNull BaseResponse response) {
                            // The local member copy changes only after the server accepts the
                            // edit, and it changes before the event goes out and the screen
                            // finishes.
                            Member.getInstance(getActivity()).setSex(sex);
                            SignalCenter.send(new EditMemberInfoEvent());
                            showToast(response.getMsg());
                            finish();
                        }
                    });

        }
    }

    @OnClick({R.id.female_btn, R.id.male_btn})
    protected void chooseSex(ViewGroup sexLayout) {
        // Any other id leaves sex unchanged, but render still runs.
        switch (sexLayout.getId()) {
            case R.id.male_btn:
                sex = 1;
                break;
            case R.id.female_btn:
                sex = 0;
                break;
            default:
                break;
        }
        render();
    }

    /**
     * Relies on each option layout holding an ImageView at child 0 and a TextView at child 1; a
     * different child order would fail with a ClassCastException.
     */
    private void render() {
        ImageView femaleIconView = (ImageView) femaleLayout.getChildAt(0);
        TextView femaleTextView = (TextView) femaleLayout.getChildAt(1);
        ImageView maleIconView = (ImageView) maleLayout.getChildAt(0);
        TextView maleTextView = (TextView) maleLayout.getChildAt(1);
        // The chosen option gets its colored icon and the main text color while the other goes
        // gray; any other value, such as the initial -1, grays both.
        if (sex == 0) {
            femaleIconView.setImageResource(R.mipmap.zz_icon_female);
            maleIconView.setImageResource(R.mipmap.zz_icon_male_gray);
            femaleTextView.setTextColor(ContextCompat.getColor(this, R.color.textMainColor));
            maleTextView.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        } else if (1 == sex) {
            femaleIconView.setImageResource(R.mipmap.zz_icon_female_gray);
            maleIconView.setImageResource(R.mipmap.zz_icon_male);
            femaleTextView.setTextColor(ContextCompat.getColor(this, R.color.textGray));
            maleTextView.setTextColor(ContextCompat.getColor(this, R.color.textMainColor));
        } else {
            femaleIconView.setImageResource(R.mipmap.zz_icon_female_gray);
            maleIconView.setImageResource(R.mipmap.zz_icon_male_gray);
            femaleTextView.setTextColor(ContextCompat.getColor(this, R.color.textGray));
            maleTextView.setTextColor(ContextCompat.getColor(this, R.color.textGray));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sex);
        // Binding must follow setContentView so the views can be found, and the title bar fields
        // are used right after it.
        ButterKnife.bind(this);
        titleBarView.setText("设置性别");
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");

        // Loads the stored member to preselect its sex; until this succeeds the field stays -1, so
        // a save tap before then only prompts for a choice.
        Member.getInstance(this)
                .exist()
                .subscribe(new SingleObserver<Member>(){
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Member member) {
                        sex = member.getSex();
                        render();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors other than a missing member are ignored here, which leaves the
                        // selection unset.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        }
                    }
                });
    }
}
