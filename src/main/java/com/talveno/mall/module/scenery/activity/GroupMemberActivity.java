/*
 * Lists the members of a group. It reads the group id from the intent and fetches the member list
 * for the logged-in user. The list is then split: owner entries fill the header avatar and name,
 * and all other entries go to a vertical list. The response is stored in data, and setDataInfo
 * builds memberList from it before handing that list to the adapter.
 */
package com.talveno.mall.module.scenery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.barlibrary.ImmersionBar;
import com.talveno.mall.R;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.views.TitleBar;
import com.talveno.mall.module.scenery.adapter.GroupMemberListAdapter;
import com.talveno.mall.module.scenery.bean.GroupMemberListInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private GroupMemberListAdapter listAdapter;
    private String id;
    /**
     * Raw member list from the last successful response, with owner entries included.
     */
    private List<GroupMemberListInfo> data;
    /**
     * Holds non-owner members only. setDataInfo appends to this list and then gives it to the
     * adapter.
     */
    private List<GroupMemberListInfo> memberList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();

        // The request starts before initRecyclerView creates the adapter that setDataInfo uses, so
        // the response must arrive after that call.
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        HttpApi.Instance().getApiService()
                .getGroupMemberList(id, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
                .compose(RxSchedulers.transformer())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseSubscriber<BaseBean<List<GroupMemberListInfo>>>() {

                    @Override
                    public void doOnNext(BaseBean<List<GroupMemberListInfo>> result) {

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

        // A null or empty list leaves both the header and the list untouched.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // getIs_lord is dereferenced for each entry. For example, entries A (is_lord "1"),
                // B and C put A's avatar and nickname in the header and B and C in the list. If
                // several entries are owners, the last one processed stays in the header.
                if (data.get(i).getIs_lord().equals("1")) {
                    //头像
                    Glide.with(that)
                            .load(data.get(i).getAvatar())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_default_user_avatar)
                            .error(R.drawable.ic_default_user_avatar)
                            .dontAnimate()
                            .into(ivAvatar);
                    tvName.setText(data.get(i).getNickname());
                } else {
                    memberList.add(data.get(i));
                }
            }
            // Set once after the loop, so the adapter receives the finished non-owner list.
            listAdapter.setNewData(memberList);
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(that,
                LinearLayoutManager.VERTICAL, false));

        listAdapter = new GroupMemberListAdapter(R.layout.item_group_member_list);
        recyclerView.setAdapter(listAdapter);
    }
}
