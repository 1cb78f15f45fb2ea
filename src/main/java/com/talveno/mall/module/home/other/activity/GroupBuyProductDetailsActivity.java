/*
 * Shows one group-buy product. The screen reads productId and productGroupBuyId from the intent,
 * fetches the details from the API, and fills the banner, video, prices, first evaluation,
 * attribute list, recommendations and HTML body from the response stored in data. Buying goes
 * through CartPickSpecDialogFragment. The dialog reports quantity and spec choices back as
 * ProductSpecEvent over EventBus, and these events update purchaseNum, index and skuId. A PURCHASE
 * event then opens order confirmation with those values. The EventBus registration made in
 * onCreate is removed in onDestroy.
 */
package com.talveno.mall.module.home.other.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talveno.mall.R;
import com.talveno.mall.TalveNoECommerceApp;
import com.talveno.mall.common.base.BaseAppCompatActivity;
import com.talveno.mall.common.dialog.CartPickSpecDialogFragment;
import com.talveno.mall.common.dialog.GroupBuyActivityRuleDialogFragment;
import com.talveno.mall.common.dialog.ShareDialogFragment;
import com.talveno.mall.common.enumerate.PickSpecType;
import com.talveno.mall.common.event.ProductSpecEvent;
import com.talveno.mall.common.http.HttpApi;
import com.talveno.mall.common.http.bean.BaseBean;
import com.talveno.mall.common.http.subscriber.BaseSubscriber;
import com.talveno.mall.common.http.utils.RxSchedulers;
import com.talveno.mall.common.manager.AppConfig;
import com.talveno.mall.common.manager.ConstantManager;
import com.talveno.mall.common.manager.StartIntentManager;
import com.talveno.mall.common.utils.DisplayUtils;
import com.talveno.mall.common.utils.HtmlFormat;
import com.talveno.mall.common.utils.SystemBarHelper;
import com.talveno.mall.common.views.ratingStarView.RatingStarView;
import com.talveno.mall.module.category.adapter.ProductDetailsEvaluationImageListAdapter;
import com.talveno.mall.module.category.bean.ProductDetailsInfo;
import com.talveno.mall.module.home.other.adapter.GroupBuyProductDescListAdapter;
import com.talveno.mall.module.home.other.adapter.GroupBuyProductDetailsRecommendProductListAdapter;
import com.talveno.mall.module.home.other.bean.GroupBuyProductSpecDataInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 【拼团】商品详情
 */
public class GroupBuyProductDetailsActivity extends BaseAppCompatActivity {
	@BindView(R.id.layout_top_bar)
	RelativeLayout layoutTopBar;
	@BindView(R.id.tv_title_toolbar)
	TextView tvTitleToolbar;
	@BindView(R.id.layout_title_bar)
	RelativeLayout layoutTitleBar;
	@BindView(R.id.tool_bar)
	Toolbar toolBar;
	@BindView(R.id.nested_scroll_view)
	NestedScrollView nestedScrollView;
	@BindView(R.id.banner_view)
	Banner bannerView;
	@BindView(R.id.tv_pager_index)
	TextView tvPagerIndex;
	@BindView(R.id.tv_image)
	TextView tvImage;
	@BindView(R.id.tv_video)
	TextView tvVideo;
	@BindView(R.id.video_view)
	VideoView videoView;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_intro)
	TextView tvIntro;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.tv_original_price)
	TextView tvOriginalPrice;
	@BindView(R.id.tv_evaluation)
	TextView tvEvaluation;
	@BindView(R.id.evaluation_image_recycler_view)
	RecyclerView evaluationImageRecyclerView;
	@BindView(R.id.iv_user_avatar)
	CircleImageView ivUserAvatar;
	@BindView(R.id.tv_user_name)
	TextView tvUserName;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.rating_star_view)
	RatingStarView ratingStarView;
	@BindView(R.id.tv_comment)
	TextView tvComment;
	@BindView(R.id.layout_comment)
	RelativeLayout layoutComment;
	@BindView(R.id.tv_desc_tips)
	TextView tvDescTips;
	@BindView(R.id.layout_desc)
	LinearLayout layoutDesc;
	@BindView(R.id.desc_recycler_view)
	RecyclerView descRecyclerView;
	@BindView(R.id.product_recycler_view)
	RecyclerView productRecyclerView;
	@BindView(R.id.web_view)
	WebView webView;
	@BindView(R.id.tv_price_tips)
	HtmlTextView tvPriceTips;
	@BindView(R.id.tv_group_buy_price)
	TextView tvGroupBuyPrice;
	@BindView(R.id.tv_join_num)
	TextView tvJoinNum;
	@BindView(R.id.tv_alone_buy_price)
	TextView tvAloneBuyPrice;
	/**
	 * Quantity sent with a group-buy order and passed to the spec dialog. It starts at 1 and only
	 * a PURCHASE_NUM event changes it.
	 */
	private int purchaseNum = 1;
	private String productId;
	private String productGroupBuyId;
	/**
	 * Null on the first request in loadData. It is filled from the first SKU when the product has
	 * no spec data, otherwise from a spec event.
	 */
	private String skuId;
	private ProductDetailsInfo data;
	/**
	 * Selected spec positions, handed to the spec dialog so it can restore them. The default {0,
	 * 0} is replaced by event.getSpecIndex() whenever a spec event carries a SKU id.
	 */
	private Integer[] index = new Integer[]{0, 0};
	private ProductDetailsEvaluationImageListAdapter evaluationListAdapter;
	private GroupBuyProductDescListAdapter descListAdapter;
	private GroupBuyProductDetailsRecommendProductListAdapter recommendProductListAdapter;
	/**
	 * Image URLs for the banner, taken from product.getImage(). The page listener reads its size
	 * for the "n/N" counter.
	 */
	private List<String> bannerList;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_group_buy_product_details;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers only when not already registered, because EventBus throws if the same
		// subscriber is registered twice.
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	public void initViews(Bundle savedInstanceState) {
		// Both ids may stay null if the extras are absent; loadData still sends them as they are.
		Intent intent = getIntent();
		if (intent != null) {
			productId = intent.getStringExtra("productId");
			productGroupBuyId = intent.getStringExtra("productGroupBuyId");
			
		}
		// setDataInfo writes into the adapters that initRecyclerView creates, so those adapters
		// must exist before the response is handled.
		initUI();
		loadData();
		initRecyclerView();
	}
	
	private void initUI() {
		SystemBarHelper.setStatusBarDarkMode(this);
		SystemBarHelper.immersiveStatusBar(this, 0);
		SystemBarHelper.setHeightAndPadding(this, toolBar);
		int imageHeight = DisplayUtils.dp2px(that, 325);
		int toolBarHeight = DisplayUtils.dp2px(that, 49);
		nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// scaleY is negative (49dp minus 325dp). The expression below simplifies to
				// scrollY / scaleY, and Math.abs turns it into scrollY / (imageHeight -
				// toolBarHeight). For example, with 276dp between the heights, a scroll of 138dp
				// gives alpha 0.5 and 276dp or more gives 1.
				float scaleY = (toolBarHeight - imageHeight);
				//透明色的比例
				float alpha = 1 - Math.max((scaleY - scrollY) / scaleY, 0);
				alpha = Math.abs(alpha);
				if (alpha >= 1) {
					alpha = 1f;
				}
				// Between 0.5 and 0.7 neither branch runs, so the bar that was last shown stays.
				// This stops the two bars flickering near one threshold.
				if (alpha > 0.7) {
					layoutTitleBar.setVisibility(View.VISIBLE);
					layoutTopBar.setVisibility(View.GONE);
				} else if (alpha < 0.5) {
					layoutTitleBar.setVisibility(View.GONE);
					layoutTopBar.setVisibility(View.VISIBLE);
				}
				// White toolbar background whose opacity grows with the scroll. At alpha 0.5 the
				// alpha channel is (int)(0.5 * 255) = 127.
				toolBar.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
			}
		});
		
	}
	
	private void loadData() {
		// Sends the stored login id and password with the product ids. bindUntilEvent(DESTROY)
		// drops the subscription when the activity is destroyed, so the callback cannot touch
		// views after that.
		HttpApi.Instance().getApiService()
				.getGroupBuyProductDetails(productId, productGroupBuyId, skuId, AppConfig.getLoginInfo().getId(), AppConfig.getLoginInfo().getPassword())
				.compose(RxSchedulers.transformer())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new BaseSubscriber<BaseBean<ProductDetailsInfo>>(that, true) {
					@Override
					public void doOnNext(BaseBean<ProductDetailsInfo> result) {
						// Only status 1 is treated as success. Any other status shows the server
						// message and leaves data unchanged.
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
			ProductDetailsInfo.ProductBean product = data.getProduct();
			ProductDetailsInfo.ProductBean.InfoBean info = product.getInfo();
			// The image/video tab buttons appear only when the product has a video URL. Without
			// one, the banner is the only media.
			if (TextUtils.isEmpty(product.getInfo().getVideo())) {
				tvVideo.setVisibility(View.GONE);
				tvImage.setVisibility(View.GONE);
			} else {
				tvVideo.setVisibility(View.VISIBLE);
				tvImage.setVisibility(View.VISIBLE);
			}
			
			// With no spec combinations there is nothing to pick, so the first SKU becomes the
			// order SKU. get(0) needs sku_list to hold at least one entry.
			if (data.getProduct().getSpec_data_all().isEmpty()) {
				skuId = data.getProduct().getSku_list().get(0).getId();
			}
			
			//Banner轮播图
			bannerList = product.getImage();
			initBannerView();
			
			if (!TextUtils.isEmpty(data.getProduct().getInfo().getVideo())) {
				videoView.setVideoPath(data.getProduct().getInfo().getVideo());
			}
			// Playback starts automatically as soon as the video is prepared, even while the view
			// is hidden behind the banner tab.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					videoView.start();
				}
			});
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mPlayer) {
				}
			});
			videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning true marks the error as handled, so MediaPlayer does not go on to
					// call the completion listener.
					videoView.stopPlayback();
					return true;
				}
			});
			tvTitle.setText(info.getTitle());
			tvTitleToolbar.setText(info.getTitle());
			tvIntro.setText(TextUtils.isEmpty(info.getSimple_desc()) ? info.getTitle() : info.getSimple_desc());
			tvPrice.setText(info.getPrice());
			tvOriginalPrice.setText(info.getMarket_price());
			// ORs the strike-through flag into the existing paint flags so anti-aliasing and other
			// flags are kept.
			tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //添加中划线，表示原价
			tvEvaluation.setText("评价( " + info.getEvaluation_count() + ")");
			//商品详情
			String htmlText = info.getBody_aroird().replaceAll("&quot;", "'");
			String newContent = HtmlFormat.getNewContent(htmlText);
			webView.loadDataWithBaseURL(null, newContent, "text/html", "utf-8", null);
			tvAloneBuyPrice.setText("￥" + info.getMarket_price());
			tvGroupBuyPrice.setText("￥" + info.getGroupon_price());
			// Shows "N人团" from the group settings when they exist. Otherwise it falls back to a
			// generic label.
			if (this.data.getProduct().getProduct_groupon() != null) {
				tvJoinNum.setText(this.data.getProduct().getProduct_groupon().getJoin_num() + "人团");
			} else {
				tvJoinNum.setText("拼团购买");
			}
			
			List<ProductDetailsInfo.EvaluationBean> evaluation = data.getEvaluation();
			// Only the first evaluation is shown in full; the rest are reached through
			// tv_view_all_evaluation. The star value arrives as a string and is parsed here, so a
			// non-numeric value would throw NumberFormatException.
			if (evaluation != null && evaluation.size() > 0) {
				layoutComment.setVisibility(View.VISIBLE);
				tvComment.setVisibility(View.VISIBLE);
				evaluationImageRecyclerView.setVisibility(View.VISIBLE);
				ProductDetailsInfo.EvaluationBean evaluationBean = evaluation.get(0);
				Glide.with(that)
						.load(evaluationBean.getAvatar())
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.ic_default_user_avatar)
						.error(R.drawable.ic_default_user_avatar)
						.dontAnimate()
						.into(ivUserAvatar);
				tvUserName.setText(evaluationBean.getMember_nickname());
				tvDate.setText(evaluationBean.getAdd_time());
				ratingStarView.setRating(Float.parseFloat(evaluationBean.getStar()));
				tvComment.setText(evaluationBean.getContent());
				evaluationListAdapter.setNewData(evaluationBean.getImage_list());
			} else {
				layoutComment.setVisibility(View.GONE);
				tvComment.setVisibility(View.GONE);
				evaluationImageRecyclerView.setVisibility(View.GONE);
				tvEvaluation.setText("暂无评价");
			}
			
			// The attribute title and list are hidden together when the product has no attributes.
			if (data.getProduct().getInfo().getProduct_attr() != null && data.getProduct().getInfo().getProduct_attr().size() > 0) {
				tvDescTips.setVisibility(View.VISIBLE);
				layoutDesc.setVisibility(View.VISIBLE);
				descListAdapter.setNewData(data.getProduct().getInfo().getProduct_attr());
			} else {
				tvDescTips.setVisibility(View.GONE);
				layoutDesc.setVisibility(View.GONE);
			}
			//为您推荐
			recommendProductListAdapter.setNewData(data.getGoods());

			//价格说明
			tvPriceTips.setHtml(data.getPrice_tips());
		}
	}
	
	private void initBannerView() {
		// The counter starts at "1/N" and onPageSelected keeps it in step. With an empty or null
		// list it is hidden.
		if (bannerList != null && bannerList.size() > 0) {
			tvPagerIndex.setVisibility(View.VISIBLE);
			tvPagerIndex.setText("1/" + bannerList.size());
		} else {
			tvPagerIndex.setVisibility(View.GONE);
		}
		//设置banner样式
		bannerView.setBannerStyle(BannerConfig.NOT_INDICATOR)
				//设置图片加载器
				.setImageLoader(new GlideImageLoader())
				//设置图片集合
				.setImages(bannerList)
				//设置banner动画效果
				.setBannerAnimation(Transformer.Default)
				//设置轮播间隔与自动轮播
				.setDelayTime(5000)
				.isAutoPlay(true)
				//设置banner点击事件监听
				.setOnBannerListener(new OnBannerListener() {
					@Override
					public void OnBannerClick(int position) {
					
					}
				})
				.start()
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}
					
					@Override
					public void onPageSelected(int position) {
						if (tvPagerIndex != null) {
							tvPagerIndex.setText((position + 1) + "/" + bannerList.size());
						}
					}
					
					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
	}
	
	private void initRecyclerView() {
		//评价图片
		evaluationImageRecyclerView.setHasFixedSize(true);
		// Nested scrolling is turned off on each list so that NestedScrollView alone drives
		// scrolling of the whole page.
		evaluationImageRecyclerView.setNestedScrollingEnabled(false);
		evaluationImageRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
		evaluationListAdapter = new ProductDetailsEvaluationImageListAdapter(R.layout.item_evaluation_image_list);
		evaluationImageRecyclerView.setAdapter(evaluationListAdapter);
		evaluationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Collects every image URL of the shown evaluation so the big-image viewer can
				// page through all of them, starting at the tapped position.
				List<ProductDetailsInfo.EvaluationBean.ImageListBean> list = evaluationListAdapter.getData();
				ArrayList<String> imageList = new ArrayList<>();
				for (ProductDetailsInfo.EvaluationBean.ImageListBean bean : list) {
					imageList.add(bean.getImage());
				}
				
				StartIntentManager.startBigImageViewActivity(that, position, imageList);
			}
		});
		
		//基本参数
		descRecyclerView.setHasFixedSize(true);
		descRecyclerView.setNestedScrollingEnabled(false);
		descRecyclerView.setLayoutManager(new LinearLayoutManager(that, LinearLayoutManager.HORIZONTAL, false));
		descListAdapter = new GroupBuyProductDescListAdapter(R.layout.item_product_desc_list);
		descRecyclerView.setAdapter(descListAdapter);
		
		//为您推荐
		productRecyclerView.setHasFixedSize(true);
		productRecyclerView.setNestedScrollingEnabled(false);
		// Recommended products are laid out three per row.
		GridLayoutManager layoutManager = new GridLayoutManager(that, 3);
		productRecyclerView.setLayoutManager(layoutManager);
		recommendProductListAdapter = new GroupBuyProductDetailsRecommendProductListAdapter(R.layout.item_group_buy_product_details_recommend_product_list);
		productRecyclerView.setAdapter(recommendProductListAdapter);
		recommendProductListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					// Only the start-group child view reacts. It opens another instance of this
					// screen for the tapped product and its group id.
					case R.id.item_start_group:
						StartIntentManager.startGroupBuyProductDetailsActivity(that,
								Objects.requireNonNull(recommendProductListAdapter.getItem(position)).getId(),
								Objects.requireNonNull(recommendProductListAdapter.getItem(position)).getProduct_groupon_id());
						break;
				}
				
			}
		});
		
	}
	
	@OnClick({R.id.iv_details_share,
			R.id.iv_left_back,
			R.id.tv_view_all_evaluation,
			R.id.tv_image,
			R.id.tv_video,
			R.id.layout_group_buy,
			R.id.layout_alone_buy,
			R.id.iv_left_back_toolbar,
			R.id.layout_back,
			R.id.layout_rule})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_details_share:
				// Sharing needs the loaded details for title, icon and links, so taps before the
				// response arrives are ignored.
				if (data == null) {
					break;
				}
				ShareDialogFragment.showDialog(getSupportFragmentManager(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final OnekeyShare oks = new OnekeyShare();
						oks.setTitle(data.getShare_data().getDescription());
						oks.setText(data.getShare_data().getDescription());
						oks.setImageUrl(data.getShare_data().getIcon());
						oks.setUrl(data.getShare_data().getWebpageURL());
						oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
							@Override
							public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
								// For WeChat the share is sent as a mini-program card, pointing at
								// the configured applet id and the path from share_data. Other
								// platforms keep the plain web link set above.
								if (platform.getName().equals(Wechat.NAME)) {
									paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
									paramsToShare.setWxMiniProgramType(2);
									paramsToShare.setWxUserName(ConstantManager.WE_CHAT_APPLETS_ID);
									paramsToShare.setWxPath(data.getShare_data().getPath());
								}
							}
						});
						oks.setPlatform(Wechat.NAME);
						oks.show(that);
					}
				});
				break;
			case R.id.iv_left_back:
			case R.id.iv_left_back_toolbar:
				finish();
				break;
			case R.id.layout_back:
				// Asks the application to close the open instances of this class, which can be
				// stacked through recommendations, and then finishes this one.
				TalveNoECommerceApp.getInstance().closeActivity(GroupBuyProductDetailsActivity.class);
				finish();
				break;
			case R.id.tv_view_all_evaluation:
				StartIntentManager.startProductAllEvaluationActivity(that, productId, ConstantManager.TYPE_ALL);
				break;
			case R.id.tv_image:
				// The tv_image and tv_video tabs switch which media view is visible and swap the
				// highlighted and plain styles between the two buttons.
				bannerView.setVisibility(View.VISIBLE);
				videoView.setVisibility(View.GONE);
				tvImage.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
				tvImage.setTextColor(Color.parseColor("#ffffff"));
				tvVideo.setBackgroundResource(R.drawable.shape_white_round_9_bg);
				tvVideo.setTextColor(Color.parseColor("#333333"));
				break;
			case R.id.tv_video:
				bannerView.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				tvImage.setBackgroundResource(R.drawable.shape_white_round_9_bg);
				tvImage.setTextColor(Color.parseColor("#333333"));
				tvVideo.setBackgroundResource(R.drawable.shape_orange_round_9_bg);
				tvVideo.setTextColor(Color.parseColor("#ffffff"));
				break;
			case R.id.layout_group_buy:
				if (data == null) {
					break;
				}
				// is_join == 1 means the user has already started a group for this product. The
				// method returns without opening the spec dialog.
				if (data.getProduct().getInfo().getIs_join() == 1) {
					ToastUtils.showShort("你已发起过拼团");
					return;
				}
				
				//拼团购买
				CartPickSpecDialogFragment.showDialog(getSupportFragmentManager()).notifyDataSet(
						data.getProduct().getInfo().getSpec(),
						data.getProduct().getSpec_data_all(),
						data.getProduct().getInfo().getImage(),
						data.getProduct().getInfo().getPrice(),
						data.getProduct().getSku_list().get(0).getStorage(),
						purchaseNum,
						index,
						PickSpecType.PURCHASE,
						ConstantManager.BUY_TYPE_GROUP_BUY_PRODUCT_DETAILS
				);
				break;
			case R.id.layout_alone_buy:
				if (data == null) {
					break;
				}
				// Buying alone opens the ordinary product detail screen for the same product id
				// rather than ordering from here.
				StartIntentManager.startProductDetailsActivity(that, data.getProduct().getInfo().getId());
				break;
			case R.id.layout_rule:
				GroupBuyActivityRuleDialogFragment.showDialog(getSupportFragmentManager());
				break;
		}
		
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProductSpecEvent event) {
		switch (event.getType()) {
			case PURCHASE:
				//拼团
				ArrayList<GroupBuyProductSpecDataInfo> list = new ArrayList<>();
				// Builds a one-item order line from the current quantity, the chosen SKU and the
				// group id. It is serialized with Gson for the confirm screen and needs both data
				// and product_groupon to be non-null.
				list.add(new GroupBuyProductSpecDataInfo(purchaseNum, skuId, 1, data.getProduct().getProduct_groupon().getProduct_groupon_id()));
				StartIntentManager.startConfirmOrderActivity(
						that,
						ConstantManager.FROM_GROUP_BUY_DETAILS,
						"",
						new Gson().toJson(list),
						data.getProduct().getProduct_groupon().getProduct_groupon_id(),
						1,
						false);
				break;
			case PURCHASE_NUM:
				//购买数量
				purchaseNum = event.getCount();
				break;
			default:
				// Spec events without a SKU id, such as an incomplete selection, leave the stored
				// index and skuId untouched.
				if (event.getSkuId() == null) {
					return;
				}
				index = event.getSpecIndex();
				skuId = event.getSkuId();
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so EventBus no longer holds this destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Image loader for the banner: each path is loaded with Glide, center-cropped and cached on
	 * disk in both original and transformed form.
	 */
	private static class GlideImageLoader extends ImageLoader {
		@Override
		public void displayImage(Context context, Object path, ImageView imageView) {
			Glide.with(context)
					.load(path)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(imageView);
		}
	}
}
