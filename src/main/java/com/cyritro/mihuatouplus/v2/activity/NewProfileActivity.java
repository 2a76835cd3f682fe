/*
 * Shows and edits the current member's profile (avatar, name, sex, WeChat binding and phone) and
 * handles logout. render reads everything from the Member singleton and runs again after each
 * change: a WeChat auth result, an EditMemberInfoEvent, an OnPhoneBindEvent and a finished avatar
 * upload. An avatar change goes from the permission request to TakePhotoFragment, then to
 * ImageGridActivity through this activity's ImagePickerListener methods, then to onActivityResult,
 * which compresses and uploads the image. Network calls run on the io scheduler, deliver on the
 * main thread and are bound to DESTROY through RxLifecycle. The SignalCenter subscription lasts
 * from onCreate to onDestroy.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.AvatarUploadResponse;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.EditMemberInfoEvent;
import com.cyritro.mihuatouplus.event.LogoutSuccessEvent;
import com.cyritro.mihuatouplus.event.OnPhoneBindEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.event.WeixinAuth;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.image.ImagePickerListener;
import com.cyritro.mihuatouplus.helper.util.DeviceUtil;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.fragment.TakePhotoFragment;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import id.zelory.compressor.Compressor;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class NewProfileActivity extends BaseActivity implements ImagePickerListener {
    /**
     * Shared by openCamera and openAlbum; onActivityResult accepts a result only when it carries
     * this code.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    @BindView(R.id.member_avatar)
    protected ImageView avatarView;
    @BindView(R.id.member_name)
    protected TextView nameView;
    @BindView(R.id.member_sex)
    protected TextView sexView;
    @BindView(R.id.weixin_bind)
    protected TextView wxbindView;
    @BindView(R.id.member_phone)
    protected TextView phoneView;
    /**
     * Starts true so that bindWeixin does nothing until render has read the real state, and render
     * already runs in onCreate.
     */
    private boolean weixinBinded = true;

    /**
     * Created and registered in onCreate, then used by weixinLogin to send the auth request.
     */
    private IWXAPI api;

    private KProgressHUD hud;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @OnClick(R.id.weixin_container)
    protected void bindWeixin() {
        // Only an unbound account starts WeChat authorization; the answer arrives later as a
        // WeixinAuth event through SignalCenter.
        if (!weixinBinded) {
            weixinLogin();
        }
    }

    @Subscribe
    public void onWeixinAuth(WeixinAuth event) {
        String code = event.getCode();
        // A null code means no authorization code came back, so only the HUD is dismissed.
        if (code != null) {
            String rid = JPushInterface.getRegistrationID(getApplicationContext());
            String token = Member.getInstance(this).getToken();
            // Sends the WeChat code together with the push registration id, device info and the
            // current token; on success the returned data replaces the stored member and render
            // refreshes the binding label.
            Api3.loginWithWeixin(code, rid, DeviceUtil.getDeviceInfo(), token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                    .subscribe(new ResponseObserver<LoginResponse>() {
                        @Override
                        public void onTokenInvalid(String message) {

                        }

                        @Override
                        public void onCodeError(int code, String message) {
                            Toast.makeText(NewProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable e) {
                            // Exceptions get a fixed toast, while onCodeError shows the server's
                            // own message.
                            showToast("请求失败");
                        }

                        @Override
                        public void onResponse(@NonNull LoginResponse response) {
                            Member member = Member.getInstance(getActivity());
                            member.save(response.getData());
                            render();
                        }

                        @Override
                        public void onFinish() {
                            hud.dismiss();
                        }
                    });
        } else {
            hud.dismiss();
        }
    }

    @Subscribe
    public void onEditMemberSuccess(EditMemberInfoEvent event) {
        render();
    }

    @OnClick(R.id.logout)
    protected void logout() {
        // Looks up the member, then calls Api3.logout with its token on the io scheduler. A
        // success, a code error and an invalid token all clear the local member and close the
        // screen; an exception leaves the member stored and the activity open.
        Member.getInstance(getActivity()).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        return Api3.logout(member.getToken());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        clearMember();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        clearMember();
                    }

                    @Override
                    public void onException(Throwable e) {

                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {
                        clearMember();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * The order matters: the stored member is cleared first, so subscribers to LogoutSuccessEvent
     * already see no member, and only then does this screen finish.
     */
    private void clearMember() {
        Member.getInstance(getActivity()).clear();
        SignalCenter.send(new LogoutSuccessEvent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zz_activity_new_profile);
        ButterKnife.bind(this);
        SignalCenter.on(this);

        // The app must be registered with the WeChat API before weixinLogin can send requests
        // through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        // Dismissed by onWeixinAuth and by the upload's onFinish; shown only in onActivityResult.
        hud = HUDBuilder.newLoadingHUD(this);

        initImagePicker();
        render();
    }

    private void initImagePicker() {
        // ImagePicker is a single shared instance, so these settings apply to the
        // ImageGridActivity started later by openCamera or openAlbum: one image, a camera entry,
        // and a rectangular 600 by 600 crop.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(600);
        imagePicker.setFocusHeight(600);
    }

    @Override
    protected void onDestroy() {
        SignalCenter.off(this);

        super.onDestroy();
    }

    private void render() {
        Member member = Member.getInstance(this);
        ImageLoader.with(this)
                .load(member.getAvatar())
                .into(avatarView);
        nameView.setText(member.getName());
        // Sex code 0 shows "女", 1 shows "男", and any other value, such as -1, shows "未设置".
        if (member.getSex() == 0) {
            sexView.setText("女");
        } else if (1 == member.getSex()) {
            sexView.setText("男");
        } else {
            sexView.setText("未设置");
        }
        // Cached so that bindWeixin can decide without reading Member again.
        weixinBinded = member.isWeixinBinded();
        wxbindView.setText(weixinBinded ? "已绑定" : "未绑定");
        phoneView.setText(member.getPhoneNumber());
    }

    private void weixinLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for user-info authorization; the code it returns
        // comes back through the WeixinAuth event.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    @Subscribe
    public void onPhoneBind(OnPhoneBindEvent event) {
        render();
    }

    @OnClick(R.id.edit_avatar)
    public void chooseAvatar() {
        PermissionCompat.Builder builder = new PermissionCompat.Builder(NewProfileActivity.this);
        // Both storage permissions are requested together; the rationale text is shown when the
        // library asks again.
        builder.addPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        builder.addPermissionRationale("请授权读写文件权限来上传头像");
        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
            @Override
            public void onGrant() {
                // TakePhotoFragment is laid over the whole content with this activity as its
                // listener; the back-stack entry lets Back remove it.
                TakePhotoFragment fragment = TakePhotoFragment.newInstance();
                fragment.setImagePickerListener(NewProfileActivity.this);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, fragment)
                        .addToBackStack(null)
                        .commit();
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(NewProfileActivity.this, "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT).show();
            }
        });
        PermissionCompat permission = builder.build();
        permission.request();
    }

    @OnClick(R.id.edit_name)
    public void goToEditName() {
        Router.goToEditNameActivity(this);
    }

    @OnClick(R.id.edit_sex)
    public void goToEditSex() {
        Router.goToEditSexActivity(this);
    }

    @OnClick(R.id.phone_area)
    public void bindPhone() {
        Member member = Member.getInstance(this);
        String phone = member.getPhoneNumber();
        // Only an empty phone string opens phone binding; a bound number or a null value makes a
        // tap do nothing.
        if ("".equals(phone)) {
            Router.goToBindPhoneActivity(this, member.getToken());
        }
    }

    @Override
    public void openCamera() {
        Intent cameraIntent = new Intent(this, ImageGridActivity.class);
        // The "TAKE" extra asks ImageGridActivity to start with the camera instead of the album
        // grid.
        cameraIntent.putExtra("TAKE", true);
        startActivityForResult(cameraIntent, REQUEST_CODE_SELECT);
    }

    @Override
    public void openAlbum() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass: the picker's items result code, a non-null intent and this
        // activity's request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            // The picker is in single mode with a limit of 1, so the first item is the chosen
            // image.
            ImageItem item = images.get(0);
            final String path = item.path;
            try {
                // Compresses synchronously; an IOException skips the upload entirely and shows the
                // compression-failure toast.
                final File compressedImageFile = new Compressor(this).compressToFile(new File(path));
                // Shown only after compression succeeds, so the catch path never leaves the HUD on
                // screen; onFinish dismisses it.
                hud.show();
                Member.getInstance(getActivity()).exist()
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Member, SingleSource<AvatarUploadResponse>>() {
                            @Override
                            public SingleSource<AvatarUploadResponse> apply(@NonNull Member member) throws Exception {
                                // Uploads the compressed copy, not the picked original.
                                return Api3.uploadAvatar(member.getToken(), compressedImageFile.getAbsolutePath());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                        .subscribe(new ResponseObserver<AvatarUploadResponse>() {
                            @Override
                            public void onTokenInvalid(String message) {
                                // An invalid token sends the user to log in again.
                                goToLogin();
                            }

                            @Override
                            public void onCodeError(int code, String message) {
                                showToast(message);
                            }

                            @Override
                            public void onException(Throwable e) {
                                // A missing member leads to login. Other exceptions show a
                                // toast.
                                if (e instanceof MemberNotFoundException) {
                                    goToLogin();
                                } else {
                                    Toast.makeText(getActivity(), "头像上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onResponse(@NonNull AvatarUploadResponse response) {
                                AvatarUploadResponse.AvatarUploadData data = response.getData();
                                // The server's avatar URL is stored on the member first, so render
                                // draws the new image.
                                Member.getInstance(NewProfileActivity.this).setAvatar(data.getAvatar());
                                render();

                                // Other screens learn of the change, and because this activity is
                                // subscribed too, onEditMemberSuccess calls render once more.
                                SignalCenter.send(new EditMemberInfoEvent());
                            }

                            @Override
                            public void onFinish() {
                                hud.dismiss();
                            }
                        });
            } catch (IOException e) {
                Toast.makeText(getActivity(), "图片压缩失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
