/*
 * Shows the logged-in user's profile and lets the user change the avatar, nickname, gender and
 * birthday. initViews fetches the profile once, keeps it in userInfo and AppConfig, and
 * setDataInfo then fills the views. Each edit first updates its view, then sends editUserInfo with
 * the login uid and password plus the one changed field. On status 1 it posts a USER_INFO_REFRESH
 * event; any other status shows the server message. Avatar and nickname results come back through
 * onActivityResult under request codes 1 and 2, while gender and birthday use pickers on this
 * page.
 */
package com.talveno.mall.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.event.MessageEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.picker.BirthdaySelectionOptionsPickerView;
import com.talveno.mall.common.picker.SingleSelectionOptionsPickerView;
import com.talveno.mall.common.picker.listener.OnDateSelectionListener;
import com.talveno.mall.common.picker.listener.OnSingleSelectionListener;
import com.talveno.mall.common.utils.BitmapProcessUtils;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.mine.bean.UserInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc : 个人资料
 */

public class PersonalInformationActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    /**
     * Last profile returned by loadData; stays null until a status-1 reply arrives, and
     * setDataInfo and the nickname click check it before use.
     */
    private UserInfo userInfo;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    /**
     * Index into sexList that the gender picker opens on; starts at 0 (男) and changes only when
     * the user picks in the picker, not when the profile loads.
     */
    private int selectSexPosition = 0;
    /**
     * Picker options in a fixed order: position 0 is sent as gender 1 and position 1 as gender 2.
     */
    private List<String> sexList = Arrays.asList("男", "女");

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The only call to loadData in this class, so the profile is read once per creation of the
        // activity.
        loadData();
    }


    //请求个人资料
    private void loadData() {
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed, so a reply
        // arriving later never reaches doOnNext or the views.
        HttpApi.Instance()
                .getApiService()
                .getUserInfo(AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<UserInfo>>() {
                    @Override
                    public void doOnNext(BaseBean<UserInfo> result) {
                        if (result.getStatus() == 1) {
                            userInfo = result.getData();

                            // The profile is stored through AppConfig as well as in userInfo; this
                            // class itself reads only userInfo.
                            AppConfig.putUserInfo(result.getData());

                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {
        if (userInfo != null) {
            // The default avatar drawable is shown both while loading and when the URL fails;
            // dontAnimate turns off Glide's transition so the circle view gets the image directly.
            Glide.with(that).load(userInfo.getUser_img()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_default_user_avatar).error(R.drawable.ic_default_user_avatar).dontAnimate().into(ivUserAvatar);
            tvUserId.setText(userInfo.getUser_id());
            tvAccount.setText(userInfo.getMobile());
            // A nickname identical to the mobile number is shown as blank; any other nickname is
            // shown unchanged.
            tvNickName.setText(userInfo.getNickname().equals(userInfo.getMobile()) ? "" : userInfo.getNickname());
            // Gender codes map as "0" to blank, "1" to 男 and "2" to 女; any other value matches no
            // case and leaves tvSex with the text it already had.
            switch (userInfo.getGender()) {
                case "0":
                    tvSex.setText("");
                    break;
                case "1":
                    tvSex.setText("男");
                    break;
                case "2":
                    tvSex.setText("女");
                    break;
            }
            tvBirthday.setText(userInfo.getBirthday());
        }
    }

    @OnClick({R.id.layout_modify_avatar, R.id.layout_nick_name, R.id.layout_sex, R.id.layout_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_modify_avatar:
                // Boxing's cache directory receives the cropped output; an empty path is treated
                // as no storage access, so a toast is shown and the picker is not opened.
                String cachePath = BoxingFileHelper.getCacheDir(this);
                if (TextUtils.isEmpty(cachePath)) {
                    Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri destUri = new Uri.Builder()
                        .scheme("file")
                        .appendPath(cachePath)
                        .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                        .build();
                // Single-image mode with camera and GIF entries, cropped to a 1:1 square of at
                // most 200x200 pixels; the result returns to onActivityResult with request code 1.
                BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                        .needCamera(R.drawable.ic_boxing_camera_white).needGif()
                        .withCropOption(new BoxingCropOption(destUri).withMaxResultSize(200, 200).aspectRatio(1.0f, 1.0f));
                Boxing.of(singleCropImgConfig).withIntent(this, BoxingActivity.class).start(this, 1);
                break;
            case R.id.layout_nick_name:
                if (userInfo != null) {
                    // Passes the nickname as currently displayed, which is blank when it equals
                    // the mobile number; onActivityResult reads the edited value from the
                    // "nick_name" extra under request code 2.
                    StartIntentManager.startModifyNickNameActivity(that, tvNickName.getText().toString());
                }

                break;
            case R.id.layout_sex:
                SingleSelectionOptionsPickerView<String> selectionOptionsPickerView = new SingleSelectionOptionsPickerView<>();
                selectionOptionsPickerView.setTitle("选择性别");
                selectionOptionsPickerView.setSelectPosition(selectSexPosition);
                selectionOptionsPickerView.getOptionsPickerView(that, this, sexList).show();
                selectionOptionsPickerView.setSingleSelectionListener(new OnSingleSelectionListener() {
                    @Override
                    public void selectionPosition(int position) {
                        selectSexPosition = position;
                        tvSex.setText(sexList.get(position));

                        HashMap<String, Object> hashMap = new HashMap<>();

                        hashMap.put("uid", AppConfig.getLoginInfo().getId());
                        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                        // Gender is derived from the text just set: 男 sends 1 and anything else
                        // sends 2, e.g. position 1 gives 女 and so 2.
                        hashMap.put("gender", tvSex.getText().toString().equals("男") ? 1 : 2);

                        HttpApi.Instance().getApiService()
                                .editUserInfo(hashMap)
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        if (result.getStatus() == 1) {
                                            // Success only broadcasts USER_INFO_REFRESH; this
                                            // activity does not fetch the profile again here.
                                            EventBus.getDefault().post(new MessageEvent(ConstantManager.USER_INFO_REFRESH));
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                    }
                });
                break;
            case R.id.layout_birthday:
                BirthdaySelectionOptionsPickerView birthdaySelectionOptionsPickerView = new BirthdaySelectionOptionsPickerView();
                birthdaySelectionOptionsPickerView.setTitle("选择生日");
                // The picker always opens on the current date, not on the stored birthday.
                birthdaySelectionOptionsPickerView.setSelectDate(Calendar.getInstance());
                birthdaySelectionOptionsPickerView.getTimePickerView(that, this).show();
                birthdaySelectionOptionsPickerView.setDateSelectionListener(new OnDateSelectionListener() {
                    @Override
                    public void selectionResult(String result) {
                        tvBirthday.setText(result);

                        HashMap<String, Object> hashMap = new HashMap<>();

                        hashMap.put("uid", AppConfig.getLoginInfo().getId());
                        hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                        // The picker's result string is sent exactly as displayed, so the server
                        // receives whatever format the picker produces.
                        hashMap.put("birthday", tvBirthday.getText().toString());

                        HttpApi.Instance().getApiService()
                                .editUserInfo(hashMap)
                                .compose(RxSchedulers.transformer())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                    @Override
                                    public void doOnNext(BaseBean<String> result) {
                                        if (result.getStatus() == 1) {
                                            EventBus.getDefault().post(new MessageEvent(ConstantManager.USER_INFO_REFRESH));
                                        } else {
                                            ToastUtils.showShort(result.getMsg());
                                        }
                                    }
                                });
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result code goes straight to super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                List<BaseMedia> medias = Boxing.getResult(data);
                // Single-image mode, so only the first media item is used; a null or empty list
                // skips both the preview and the upload.
                if (medias != null && medias.size() > 0) {
                    BaseMedia baseMedia = medias.get(0);
                    String path;
                    if (baseMedia instanceof ImageMedia) {
                        // For image media the thumbnail path is used rather than the media path.
                        path = ((ImageMedia) baseMedia).getThumbnailPath();
                    } else {
                        path = baseMedia.getPath();
                    }

                    File file = new File(path);
                    String userPhotoImageFilePath = file.getAbsolutePath();
                    // The decoded bitmap is shown at once as a local preview, before and
                    // regardless of the upload outcome.
                    Bitmap bitmap = BitmapFactory.decodeFile(userPhotoImageFilePath);
                    ivUserAvatar.setImageBitmap(bitmap);

                    HashMap<String, Object> hashMap = new HashMap<>();

                    hashMap.put("uid", AppConfig.getLoginInfo().getId());
                    hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                    // The avatar is sent as the string BitmapProcessUtils.bitmap2String builds
                    // from the file path; an empty path sends an empty string.
                    hashMap.put("avatar_img", TextUtils.isEmpty(userPhotoImageFilePath) ? "" : BitmapProcessUtils.bitmap2String(userPhotoImageFilePath));

                    HttpApi.Instance()
                            .getApiService()
                            .editUserInfo(hashMap)
                            .compose(RxSchedulers.transformer())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                                @Override
                                public void doOnNext(BaseBean<String> result) {
                                    if (result.getStatus() == 1) {
                                        EventBus.getDefault().post(new MessageEvent(ConstantManager.USER_INFO_REFRESH));
                                    } else {
                                        ToastUtils.showShort(result.getMsg());
                                    }
                                }
                            });
                }

            } else if (requestCode == 2) {
                // The "nick_name" extra is displayed and then sent exactly as returned, with no
                // check for empty text.
                String nickName = data.getStringExtra("nick_name");
                tvNickName.setText(nickName);

                HashMap<String, Object> hashMap = new HashMap<>();

                hashMap.put("uid", AppConfig.getLoginInfo().getId());
                hashMap.put("password", AppConfig.getLoginInfo().getPassword());
                hashMap.put("nickname", tvNickName.getText().toString());

                HttpApi.Instance().getApiService()
                        .editUserInfo(hashMap)
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>(that, true) {
                            @Override
                            public void doOnNext(BaseBean<String> result) {
                                if (result.getStatus() == 1) {
                                    EventBus.getDefault().post(new MessageEvent(ConstantManager.USER_INFO_REFRESH));
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
            }
        }
        // super runs for every request and result code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
