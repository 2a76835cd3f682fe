/*
 * Runs an Alipay payment in three hops: the config's Single fetches the order string, a background
 * thread hands it to the Alipay SDK, and the SDK's result map comes back to a Handler on the main
 * looper. That Handler parses the map with PayResult, shows a toast, broadcasts the config's
 * success or fail event through SignalCenter and calls the matching callback. Fetch errors show a
 * toast and broadcast the fail event, and the observer's onFinish forwards onPayFinish.
 */
package com.cyritro.mihuatouplus.manager.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cyritro.api.ResponseObserver;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;

import java.util.Map;

public class AliPayment extends AbstractPayment<ThirdPartyPaymentConfig<String>> {

    /**
     * Must be an Activity because PayTask is built from it; it is also the context for every
     * toast.
     */
    private Activity context;
    /**
     * Applied to the config fetch so the subscription follows the caller's lifecycle.
     */
    private LifecycleTransformer<String> transformer;

    public AliPayment(Activity context, LifecycleTransformer<String> transformer) {
        this.context = context;
        this.transformer = transformer;
    }

    @Override
    protected void doPayment(ThirdPartyPaymentConfig<String> config) {
        Single<String> payConfigSingle = config.config();
        // When a config returns no Single, nothing is fetched and no callback fires.
        if (payConfigSingle != null) {
            payConfigSingle.compose(transformer).subscribe(new ResponseObserver<String>() {
                @Override
                public void onResponse(@NonNull String response) {

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, which is why this runs on
                            // its own thread and not the main one.
                            PayTask alipay = new PayTask(context);

                            Map<String, String> result = alipay.payV2(response, true);
                            // The raw result map travels in msg.obj, tagged with SDK_PAY_FLAG so
                            // handleMessage can recognise it.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);

                        }
                    };

                    // 在后台线程中调起支付宝支付，结果交给主线程的 Handler 处理
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onTokenInvalid(String message) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    // These error paths show a toast and broadcast the fail event, and the
                    // callback hears of them only through onFinish.
                    SignalCenter.send(config.failEvent());
                }

                @Override
                public void onCodeError(int code, String message) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    SignalCenter.send(config.failEvent());
                }

                @Override
                public void onException(Throwable e) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    SignalCenter.send(config.failEvent());
                }

                @Override
                public void onFinish() {
                    if(paymentCallback != null){
                        paymentCallback.onPayFinish();
                    }
                }
            });
        }

    }

    /**
     * Tag for the message that carries the Alipay result; it is the only case handleMessage acts
     * on.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A null map or a missing key leaves the status null, and a null status fails
                    // the check below, so the payment is reported as failed.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

                        SignalCenter.send(config.successEvent());
                        // onPayFinish is not called here; this class calls it only from the fetch
                        // observer's onFinish.
                        if (paymentCallback != null) {
                            paymentCallback.onPaySuccess();
                        }
                    } else {
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();

                        SignalCenter.send(config.failEvent());
                        if (paymentCallback != null) {
                            paymentCallback.onPayFail();
                        }
                    }
                    break;
                }
            }
        }
    };


    /**
     * Copies the three known keys of the Alipay result map into fields; other keys are ignored and
     * absent ones stay null.
     */
    public static class PayResult {
        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            // A null map yields an object whose getters all return null.
            if (rawResult == null) {
                return;
            }

            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }
        }

        @Override
        public String toString() {
            // A result with only status 9000 set prints
            // resultStatus={9000};memo={null};result={null}.
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

        /**
         * @return the resultStatus
         */
        public String getResultStatus() {
            return resultStatus;
        }

        /**
         * @return the memo
         */
        public String getMemo() {
            return memo;
        }

        /**
         * @return the result
         */
        public String getResult() {
            return result;
        }
    }
}
