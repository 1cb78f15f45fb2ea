/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id in the source hierarchy and stores it in a field of the fragment.
 * It also gives nine clickable views a debouncing listener that forwards to the fragment's single
 * onViewClicked method, and keeps its own references to those nine views. unbind() reverses this:
 * it clears the fragment's view fields, detaches the listeners and drops its own references. It
 * may run only once per binding.
 */
package com.talveno.mall.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talveno.mall.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, which marks the binding as cleared.
   */
  private HomeFragment target;

  /**
   * Each of these nine fields holds a view that has a click listener attached, so unbind() can
   * detach it later; most of these views have no field on the fragment.
   */
  private View viewAdsPicture;

  private View viewScan;

  private View viewSearch;

  private View viewMessage;

  private View viewEnterprise;

  private View viewTimedSpike;

  private View viewGroupBuy;

  private View viewBargain;

  private View viewNewProduct;

  /**
   * Every lookup in this constructor is required, so a layout that lacks any of these ids, or has
   * one with a different widget class, makes construction throw instead of leaving a field null.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; the quoted text only feeds
    // the exception message that names the fragment field, so it does not change the lookup.
    target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
    // This view is both a fragment field and a click source, so it is looked up once as a plain
    // View, cast for the field and then kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_ads_picture, "field 'ivAdsPicture' and method 'onViewClicked'");
    target.ivAdsPicture = Utils.castView(view, R.id.iv_ads_picture, "field 'ivAdsPicture'", RoundedImageView.class);
    // unbind() nulls target.ivAdsPicture before it detaches listeners, so this separate reference
    // is the one it uses to remove the click handler.
    viewAdsPicture = view;
    // ButterKnife's DebouncingOnClickListener lets one click through and then ignores further
    // clicks until the main thread re-enables them. A quick double tap therefore reaches the
    // fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine sources call the same method, so the clicked view passed in is the only way the
        // fragment can tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recycler_view, "field 'tabRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivSpikeImageOne = Utils.findRequiredViewAsType(source, R.id.iv_spike_image_one, "field 'ivSpikeImageOne'", ImageView.class);
    target.tvSpikePriceOne = Utils.findRequiredViewAsType(source, R.id.tv_spike_price_one, "field 'tvSpikePriceOne'", TextView.class);
    target.tvSpikeOriginalPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_spike_original_price_one, "field 'tvSpikeOriginalPriceOne'", TextView.class);
    target.ivSpikeImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_spike_image_two, "field 'ivSpikeImageTwo'", ImageView.class);
    target.tvSpikePriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_spike_price_two, "field 'tvSpikePriceTwo'", TextView.class);
    target.tvSpikeOriginalPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_spike_original_price_two, "field 'tvSpikeOriginalPriceTwo'", TextView.class);
    target.ivGroupBuyImageOne = Utils.findRequiredViewAsType(source, R.id.iv_group_buy_image_one, "field 'ivGroupBuyImageOne'", ImageView.class);
    target.tvGroupBuyPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_price_one, "field 'tvGroupBuyPriceOne'", TextView.class);
    target.tvGroupBuyOriginalPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_original_price_one, "field 'tvGroupBuyOriginalPriceOne'", TextView.class);
    target.ivGroupBuyImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_group_buy_image_two, "field 'ivGroupBuyImageTwo'", ImageView.class);
    target.tvGroupBuyPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_price_two, "field 'tvGroupBuyPriceTwo'", TextView.class);
    target.tvGroupBuyOriginalPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_group_buy_original_price_two, "field 'tvGroupBuyOriginalPriceTwo'", TextView.class);
    target.ivBargainImageOne = Utils.findRequiredViewAsType(source, R.id.iv_bargain_image_one, "field 'ivBargainImageOne'", ImageView.class);
    target.tvBargainPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_bargain_price_one, "field 'tvBargainPriceOne'", TextView.class);
    target.tvBargainOriginalPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_bargain_original_price_one, "field 'tvBargainOriginalPriceOne'", TextView.class);
    target.ivBargainImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_bargain_image_two, "field 'ivBargainImageTwo'", ImageView.class);
    target.tvBargainPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_bargain_price_two, "field 'tvBargainPriceTwo'", TextView.class);
    target.tvBargainOriginalPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_bargain_original_price_two, "field 'tvBargainOriginalPriceTwo'", TextView.class);
    target.ivNewProductImageOne = Utils.findRequiredViewAsType(source, R.id.iv_new_product_image_one, "field 'ivNewProductImageOne'", ImageView.class);
    target.tvNewProductPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_new_product_price_one, "field 'tvNewProductPriceOne'", TextView.class);
    target.tvNewProductOriginalPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_new_product_original_price_one, "field 'tvNewProductOriginalPriceOne'", TextView.class);
    target.ivNewProductImageTwo = Utils.findRequiredViewAsType(source, R.id.iv_new_product_image_two, "field 'ivNewProductImageTwo'", ImageView.class);
    target.tvNewProductPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_new_product_price_two, "field 'tvNewProductPriceTwo'", TextView.class);
    target.tvNewProductOriginalPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_new_product_original_price_two, "field 'tvNewProductOriginalPriceTwo'", TextView.class);
    // This is the last lookup that fills a fragment field; each binding after it exists only to
    // attach a click handler.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Looked up only so a listener can be attached; the fragment gets no field for this view, so
    // viewScan is the only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'onViewClicked'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_enterprise, "method 'onViewClicked'");
    viewEnterprise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four section containers here and below are the clickable areas of each product section.
    // Their image and price children were bound to fields above, but clicks are handled on the
    // container.
    view = Utils.findRequiredView(source, R.id.layout_timed_spike, "method 'onViewClicked'");
    viewTimedSpike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_group_buy, "method 'onViewClicked'");
    viewGroupBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bargain, "method 'onViewClicked'");
    viewBargain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_new_product, "method 'onViewClicked'");
    viewNewProduct = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind() releases the fragment's references to the layout views and detaches every listener
   * this binding added; it must be called at most once.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else. A second call
    // therefore hits the null check and throws, rather than clearing fields twice or calling
    // setOnClickListener on the null view references left by the first call.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment keeps no reference to the
    // layout's views once unbind() has run.
    target.tvDot = null;
    target.bannerView = null;
    target.ivAdsPicture = null;
    target.categoryRecyclerView = null;
    target.tabRecyclerView = null;
    target.refreshLayout = null;
    target.ivSpikeImageOne = null;
    target.tvSpikePriceOne = null;
    target.tvSpikeOriginalPriceOne = null;
    target.ivSpikeImageTwo = null;
    target.tvSpikePriceTwo = null;
    target.tvSpikeOriginalPriceTwo = null;
    target.ivGroupBuyImageOne = null;
    target.tvGroupBuyPriceOne = null;
    target.tvGroupBuyOriginalPriceOne = null;
    target.ivGroupBuyImageTwo = null;
    target.tvGroupBuyPriceTwo = null;
    target.tvGroupBuyOriginalPriceTwo = null;
    target.ivBargainImageOne = null;
    target.tvBargainPriceOne = null;
    target.tvBargainOriginalPriceOne = null;
    target.ivBargainImageTwo = null;
    target.tvBargainPriceTwo = null;
    target.tvBargainOriginalPriceTwo = null;
    target.ivNewProductImageOne = null;
    target.tvNewProductPriceOne = null;
    target.tvNewProductOriginalPriceOne = null;
    target.ivNewProductImageTwo = null;
    target.tvNewProductPriceTwo = null;
    target.tvNewProductOriginalPriceTwo = null;
    target.viewPager = null;

    // The anonymous listeners hold the constructor's target parameter, not this.target, so nulling
    // the field does not cut their link to the fragment. Only removing each listener from its view
    // does that.
    viewAdsPicture.setOnClickListener(null);
    viewAdsPicture = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewEnterprise.setOnClickListener(null);
    viewEnterprise = null;
    viewTimedSpike.setOnClickListener(null);
    viewTimedSpike = null;
    viewGroupBuy.setOnClickListener(null);
    viewGroupBuy = null;
    viewBargain.setOnClickListener(null);
    viewBargain = null;
    // viewNewProduct is the last of the nine click sources; after this line the binding holds no
    // view or fragment references.
    viewNewProduct.setOnClickListener(null);
    viewNewProduct = null;
  }
}
