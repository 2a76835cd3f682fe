/*
 * Lets the member change their nickname. onCreate fills the input with the name held by Member,
 * and saveName sends the typed name with the member token. On success the name is stored in
 * Member, the server's message is shown, an EditMemberInfoEvent is broadcast and the screen
 * closes; a token or member failure leads to the login screen.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

public class EditNameActivity extends BaseActivity {

    @BindView(R.id.name_input)
    protected EditText nameInput;

    @BindView(R.id.title_bar_text)
    protected TextView titleBarView;

    @BindView(R.id.title_bar_right_text)
    protected TextView saveButton;

    @OnClick(R.id.clear_name)
    protected void clearText() {
        nameInput.setText("");
    }

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.title_bar_right_text)
    protected void saveName() {
        final String newName = nameInput.getText().toString();
        // Only the exact empty string is rejected; any other text, including spaces, is sent as
        // typed.
        if ("".equals(newName)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The member lookup runs first, then the request is sent on the io scheduler and its
        // result handled on the main thread; it is dropped when the activity is destroyed.
        Member.getInstance(this)
                .exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@io.reactivex.annotations.NonNull Member member) throws Exception {
                        return Api3.editNickName(member.getToken(), newName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.<BaseResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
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
                        // Only a missing member leads to the login screen. Other exceptions end
                        // the request with a message that the name was not saved.
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        } else {
                            showToast("请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@io.reactivex.annotations.NonNull BaseResponse response) {
                        // The local name changes only after the server accepts it, and before the
                        // event is sent, so listeners that read Member see the new name.
                        Member.getInstance(getActivity()).setName(newName);
                        showToast(response.getMsg());
                        SignalCenter.send(new EditMemberInfoEvent());
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_edit_name);
        ButterKnife.bind(this);

        titleBarView.setText("设置昵称");
        // The title bar's right text acts as the save button and is bound to saveName.
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");

        // This lookup is not tied to the activity lifecycle. A MemberNotFoundException opens the
        // login screen; other errors leave the input empty.
        Member.getInstance(this).exist().subscribe(new SingleObserver<Member>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Member member) {
                nameInput.setText(member.getName());
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                if (e instanceof MemberNotFoundException) {
                    goToLogin();
                }
            }
        });
    }


}
