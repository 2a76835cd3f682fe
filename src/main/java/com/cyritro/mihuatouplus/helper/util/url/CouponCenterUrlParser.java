/*
 * Handles links whose target_vc is coupon_list. It opens the coupon center only after Member
 * reports that a member exists. The check is asynchronous, so parse returns before any screen
 * opens. The observer then routes to the coupon center on success, or to the login chooser when
 * the error is a MemberNotFoundException.
 */
package com.cyritro.mihuatouplus.helper.util.url;

import android.content.Context;
import android.net.Uri;

import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 领取礼券页面处理器 ?target_vc=coupon_list
 */

public class CouponCenterUrlParser extends AbstractUrlParser {

    public CouponCenterUrlParser(Context context) {
        super(context);
    }

    @Override
    public boolean match(Uri uri) {
        String targetVC = getTargetVC(uri);
        return StringUtil.eq("coupon_list", targetVC);
    }

    @Override
    public void parse(Uri uri) {

        // Repeating match lets parse take any Uri. A link that does not match starts no member
        // check.
        if (match(uri)) {

            Member.getInstance(context)
                    .exist()
                    .subscribe(new SingleObserver<Member>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onSuccess(@NonNull Member member) {
                            Router.goToCouponCenterActivity(context);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                            // Any other error is dropped, so no screen opens.
                            if (e instanceof MemberNotFoundException) {
                                Router.goToChooseLoginActivity(context);
                            }

                        }
                    });
        }

    }

}
