/*
 * Lists the cooking steps of a recipe, each with a numbered heading and HTML content whose images
 * are fetched over HTTP into the text view.
 */
package com.talveno.mall.module.category.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talveno.mall.R;
import com.talveno.mall.module.category.bean.MenuDetailsInfo;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 烹饪步骤
 */

public class CookingStepsListAdapter extends BaseQuickAdapter<MenuDetailsInfo.CookbookStepBean, BaseViewHolder> {

    public CookingStepsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuDetailsInfo.CookbookStepBean item) {
        // The heading pairs the step's own number with the list size, e.g. step 2 in a five-step
        // list reads "步骤2/5".
        helper.setText(R.id.item_title,"步骤"+item.getStep()+"/"+getData().size());
        helper.setText(R.id.item_content, Html.fromHtml(item.getContent()));

        HtmlTextView htmlTextView = helper.getView(R.id.item_content);
        // Renders the HTML a second time through HtmlTextView, with an image getter that loads the
        // embedded images into this view.
        htmlTextView.setHtml(item.getContent(), new HtmlHttpImageGetter(htmlTextView, null, true));
    }

}
