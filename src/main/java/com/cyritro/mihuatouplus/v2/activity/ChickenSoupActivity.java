/*
 * Shows a page for one order: onCreate reads the order id and share info from the intent, loads
 * the page data once through Api3, fills the hairdresser, store, phone and booking-time views, and
 * keeps the returned order code. One second after creation, a Handler message opens a red-package
 * dialog. That dialog's confirm button opens a share dialog built from the intent's share info.
 * The cancel button, the back key and both outcomes of the storage-permission request behind the
 * screenshot button all run goToNextActivity. That method routes onward by whether an order code
 * arrived, then calls finishStack on the activity stack manager. The shared dialogShow flag keeps
 * the red-package dialog from opening more than once, or at all once the user has left.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.HairdresserCard;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.response.ChickenSoupResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.PhoneUtil;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.cyritro.mihuatouplus.manager.ActivityStackManager;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.component.OrderRedPackageDialog;
import com.cyritro.mihuatouplus.v2.component.ShareDialog;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChickenSoupActivity extends BaseActivity {

    /**
     * Delivers the delayed red-package prompt for any message, whatever its what value. It holds
     * the activity only through a weak reference, so a queued message does not keep a destroyed
     * activity reachable, and it does nothing once that reference is cleared.
     */
    public static class OrderRedPackageHandler extends Handler {
        private WeakReference<ChickenSoupActivity> activityWeakReference;

        public OrderRedPackageHandler(ChickenSoupActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChickenSoupActivity activity = activityWeakReference.get();

            if (activity != null) {
                activity.getOrderRedPackage();
            }
        }
    }

    @BindView(R.id.chicken_soup_image)
    protected ImageView chickenSoupImageView;
    @BindView(R.id.hairdresser_avatar)
    protected ImageView hairdresserAvatarView;
    @BindView(R.id.hairdresser_name)
    protected TextView hairdresserNameView;
    @BindView(R.id.hairdresser_title)
    protected TextView hairdresserTitleView;
    @BindView(R.id.store_name)
    protected TextView storeNameView;
    @BindView(R.id.booking_phone)
    protected TextView phoneView;
    @BindView(R.id.store_address)
    protected TextView addressView;
    @BindView(R.id.booking_date)
    protected TextView bookingDateView;
    @BindView(R.id.cancel_button)
    protected TextView cancelButton;
    @BindView(R.id.screen_shot_button)
    protected TextView screenShotButton;
    @BindView(R.id.chicken_soup)
    protected View chickenSoup;

    /**
     * Null when the intent has no ORDER_ID extra; it is passed unchanged to the fetch and to both
     * routes.
     */
    private String orderId;
    /**
     * Set only when fetchRemoteData succeeds; until then a tap routes to the order detail page
     * rather than the order code page.
     */
    private String orderCode;
    private ShareInfo shareInfo;
    private OrderRedPackageHandler handler;
    /**
     * Set once the dialog is shown or once the user leaves, so the delayed message cannot open it
     * again or open it over the next screen.
     */
    private boolean dialogShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zz_activity_chicken_soup);
        ButterKnife.bind(this);
        ActivityStackManager.getInstance().push(this);

        Intent intent = getIntent();
        this.orderId = intent.getStringExtra("ORDER_ID");
        // Stays null if the extra is absent; it is only read when the share dialog is built.
        shareInfo = intent.getParcelableExtra("SHARE_INFO");

        // One white stroked drawable with 50 percent rounding backs both buttons.
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(Paint.Style.STROKE, Color.WHITE);
        roundRectDrawable.setRoundPercent(50);
        screenShotButton.setBackground(roundRectDrawable);
        cancelButton.setBackground(roundRectDrawable);
        // Enabled here so that save() can take a bitmap of this section through getDrawingCache.
        chickenSoup.setDrawingCacheEnabled(true);

        fetchRemoteData();

        handler = new OrderRedPackageHandler(this);
        // Message 1 is queued with a one-second delay; onDestroy removes it if the activity goes
        // first.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void onDestroy() {
        // Clearing every queued message stops a pending prompt from running after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Public so that OrderRedPackageHandler can call it from outside the activity.
     */
    public void getOrderRedPackage() {
        if (!dialogShow) {
            OrderRedPackageDialog dialog = new OrderRedPackageDialog(getActivity());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog shareDialog = new ShareDialog(getActivity());

                    UMWeb web = UmengShareUtil
                            .newWebBuilder(getActivity())
                            .setShareInfo(shareInfo)
                            .build();

                    shareDialog.setShareContent(web);
                    shareDialog.show();
                }
            });
            dialog.show();

            dialogShow = true;
        }
    }

    @OnClick(R.id.cancel_button)
    protected void goToNextActivity() {
        // With no order code yet, or none from a failed fetch, the user goes to order detail;
        // otherwise to the order code page, tagged with ACTIVITY_CHICKEN_SOUP as the source.
        if (StringUtil.isEmpty(orderCode)) {
            Router.goToOrderDetailActivity(this, orderId);
        } else {
            Router.goToOrderCodeActivity(this, orderId, orderCode, "ACTIVITY_CHICKEN_SOUP");
        }

        // Set before leaving so that a still-pending delayed message does not show the dialog
        // afterwards.
        dialogShow = true;
        ActivityStackManager.getInstance().finishStack();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same onward route as cancel instead of returning to the previous screen.
        goToNextActivity();
    }

    @OnClick(R.id.screen_shot_button)
    protected void save() {
        PermissionCompat.Builder builder = new PermissionCompat.Builder(getActivity());
        builder.addPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"});
        builder.addPermissionRationale("请授权读写文件权限，方便更好的使用示例应用");
        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {

                    @Override
                    public void onGrant() {
                        // Reads the cache that onCreate enabled on the chickenSoup view.
                        Bitmap bitmap = chickenSoup.getDrawingCache();

                        // insertImage returns the new image's content URI as a string, or null
                        // when the insert fails; a media-scan broadcast is sent only on success.
                        String url = MediaStore.Images.Media.insertImage(
                                getActivity().getContentResolver(), bitmap, "", "");
                        if (url != null) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            getActivity().sendBroadcast(intent);
                        }
                        // The page is left after the save attempt whether or not the image was
                        // stored.
                        goToNextActivity();
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(getActivity(), "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT).show();
                        // A denial only shows a toast; the user still leaves the page as on
                        // success.
                        goToNextActivity();
                    }
                });
        builder.build().request();
    }

    /**
     * Fetches on the io scheduler and fills views on the main thread. The subscription ends at
     * DESTROY, so no view is touched after that. Token and code errors are ignored and other
     * errors show a toast, leaving the views as laid out and orderCode null.
     */
    private void fetchRemoteData() {
        Api3.fetchChickenSoupPageData(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ChickenSoupResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull ChickenSoupResponse response) {
                        ChickenSoupResponse.ChickenSoupData data = response.getData();
                        ImageLoader.with(getActivity())
                                .load(data.getImage())
                                .into(chickenSoupImageView);

                        // 发型师信息
                        HairdresserCard hairdresser = data.getHairdresser();
                        ImageLoader.with(getActivity())
                                .load(hairdresser.getAvatar())
                                .into(hairdresserAvatarView);
                        hairdresserNameView.setText(hairdresser.getName());
                        hairdresserTitleView.setText(hairdresser.getTitle());
                        // An empty title hides the view but keeps its space; a null title is not
                        // equal to "" and so stays visible.
                        hairdresserTitleView.setVisibility("".equals(hairdresser.getTitle()) ? View.INVISIBLE : View.VISIBLE);

                        // 门店信息
                        storeNameView.setText(data.getStoreName());

                        // 电话
                        phoneView.setText(PhoneUtil.format(data.getPhone()));
                        addressView.setText(data.getStoreAddress());

                        // 预约时间
                        long bookingDate = data.getBookingDate();
                        // The timestamp is read as epoch milliseconds; zero or a negative value
                        // shows the fixed fallback label instead of a date.
                        bookingDateView.setText(bookingDate > 0 ?
                                formatDate(data.getBookingDate()) : "当面约");

                        // Stored after the views are filled; goToNextActivity reads it to choose
                        // the route.
                        orderCode = data.getOrderCode();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private String formatDate(long timestamp) {
        // The label text and colon in the pattern are not pattern letters, so they print literally
        // before the date, which is formatted in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("预约时间: yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(timestamp));
    }
}
