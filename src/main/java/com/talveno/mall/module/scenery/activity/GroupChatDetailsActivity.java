/*
 * Shows a group chat's details screen. It reads a group id from the launching intent and requests
 * the group's details for the logged-in user. From the response it fills the avatar, the title
 * with member count, the intro, the announcement and a horizontal member strip. The loaded
 * response is kept in a field and also decides whether the current user is the group owner, which
 * selects the mode passed to the announcement screen. An EventBus subscription, registered in
 * onCreate and removed in onDestroy, reloads everything when an announcement-edited event arrives.
 * The quit button sends a leave request and closes the screen only when the server reports
 * success.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.talveno.mall.module.scenery.adapter.GroupDetailsMemberListAdapter;
import com.talveno.mall.module.scenery.bean.GroupChatDetailsInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatDetailsActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.tv_announcement)
    TextView tvAnnouncement;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    /**
     * Created in initRecyclerView. setDataInfo hands it the member list, so it must exist before a
     * response is processed.
     */
    private GroupDetailsMemberListAdapter listAdapter;
    /**
     * Becomes true once setDataInfo finds the logged-in user among the members flagged as owner.
     * It picks mode 1 or 0 for the announcement screen.
     */
    private boolean isLord = false;
    /**
     * Group id from the intent extra "id". It stays null if the extra is absent and is sent as it
     * is to every request and screen launch here.
     */
    private String id;
    /**
     * Last successful details response. It is null until the first load succeeds, which the
     * announcement click checks before reading the notice.
     */
    private GroupChatDetailsInfo data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard keeps a second register call from throwing when this activity is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.group_chat_details_top_bar_color)
                .statusBarDarkFont(true)
                .init();

        // The request starts before the adapter exists. setDataInfo uses listAdapter, so this
        // order relies on the response arriving after initRecyclerView has run.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // Sends the group id with the logged-in user's id and password. The lifecycle binding
        // disposes the subscription on destroy, so the callback does not run against a finished
        // activity.
        HttpApi.Instance().getApiService()
                .getGroupChatDetails(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<GroupChatDetailsInfo>>() {

                    @Override
                    public void doOnNext(BaseBean<GroupChatDetailsInfo> result) {

                        // Status 1 means success. Any other status only shows the server message
                        // and leaves the screen as it was.
                        if (result.getStatus() == 1) {
                            data = result.getData();

                            setDataInfo();
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }
                });
    }

    private void setDataInfo() {

        if (data != null) {

            //头像
            Glide.with(that)
                    .load(data.getGroup_info().getImage())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_group_avatar)
                    .error(R.drawable.ic_default_group_avatar)
                    .dontAnimate()
                    .into(ivAvatar);

            // The title carries the member count; for example, title "Hiking" with 12 list entries
            // gives "Hiking(12)".
            tvTitle.setText((data.getGroup_info().getTitle()) + "(" + data.getList().size() + ")");
            // An empty or null intro falls back to the group title.
            tvIntro.setText((TextUtils.isEmpty(data.getGroup_info().getIntro())) ? (data.getGroup_info().getTitle()) : data.getGroup_info().getIntro());
            // The count label uses the list size; 12 entries give "12人".
            tvMemberNumber.setText((data.getList().size()) + "人");
            listAdapter.setNewData(data.getList());
            tvAnnouncement.setText(data.getGroup_info().getNotice());
            // Scans every member. The user counts as owner only when an entry has is_lord "1" and
            // a member_id equal to the logged-in id, so both fields are dereferenced on each
            // entry.
            for (int i = 0; i < data.getList().size(); i++) {
                if (data.getList().get(i).getIs_lord().equals("1") && data.getList().get(i).getMember_id().equals(AppConfig.getLoginInfo().getId())) {
                    isLord = true;
                }
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Disabling nested scrolling keeps this strip from dispatching nested scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(that,
                LinearLayoutManager.HORIZONTAL, false));

        listAdapter = new GroupDetailsMemberListAdapter(R.layout.item_group_details_member_list);
        recyclerView.setAdapter(listAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only the announcement-edited event type triggers a reload, and other MessageEvents are
        // ignored. ThreadMode.MAIN delivers the event on the UI thread, so views can be updated
        // here.
        if (event.getEventType().equals(ConstantManager.EDIT_GROUP_ANNOUNCEMENT_REFRESH)) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_left_back, R.id.layout_nick_name, R.id.tv_member_number, R.id.layout_announcement, R.id.tv_quit, R.id.layout_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.layout_nick_name:
                // Opens the nickname screen without passing any group id.
                StartIntentManager.startGroupNickNameActivity(that);
                break;
            case R.id.tv_member_number:
                StartIntentManager.startGroupMemberActivity(that, id);
                break;
            case R.id.layout_announcement:
                // Before the first successful load there is no notice to pass, so the tap does
                // nothing.
                if (data == null) {
                    break;
                }
                // The trailing flag is 1 when the user owns the group and 0 otherwise. The
                // announcement screen receives it together with the current notice.
                if (isLord) {
                    StartIntentManager.startGroupAnnouncementActivity(that, id, data.getGroup_info().getNotice(), 1);
                } else {
                    StartIntentManager.startGroupAnnouncementActivity(that, id, data.getGroup_info().getNotice(), 0);
                }
                break;
            case R.id.tv_quit:
                // The leave request uses the same group id and credentials as the details load and
                // is likewise bound to the activity lifecycle.
                HttpApi.Instance().getApiService()
                        .quitGroupChat(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                        .compose(RxSchedulers.transformer())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseSubscriber<BaseBean<String>>() {

                            @Override
                            public void doOnNext(BaseBean<String> result) {

                                // On success the message is shown and the screen closes. On
                                // failure only the message is shown and the user stays here.
                                if (result.getStatus() == 1) {

                                    ToastUtils.showShort(result.getMsg());
                                    finish();
                                } else {
                                    ToastUtils.showShort(result.getMsg());
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
