// Small working replacement of SmartRefreshLayout's v1 API (the served 2.x kernel is built on the
// old support library, so it cannot be a base here): the XML child is the content; pulling it
// down past the header refreshes, pulling it up past the footer loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int touchSlop;
    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreWhenContentNotFull = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        removeView(this.header);
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    // Loading starts on a pull-up only, which is what every caller asks for.
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        // Setting this listener leaves loading off until setEnableLoadMore(true) is called. The
        // library turns loading on when a listener is set, unless setEnableLoadMore was called
        // earlier.
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        // The stub drops straight back to None, with no finishing state and no animation. The
        // library shows a finished state first and animates the header away.
        if (state == RefreshState.Refreshing) {
            moveTo(RefreshState.None, 0);
        }
    }

    public void finishLoadMore() {
        if (state == RefreshState.Loading) {
            moveTo(RefreshState.None, 0);
        }
    }

    public RefreshState getState() {
        return state;
    }

    private boolean canPullDown() {
        // Without a refresh listener the stub does not pull at all. The library still pulls and
        // ends the refresh on its own after a delay.
        return enableRefresh && header != null && refreshListener != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && footer != null && loadMoreListener != null && !content.canScrollVertically(1)
                && (loadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    // Shows the header (offset > 0) or the footer (offset < 0) by shifting everything.
    private void moveTo(RefreshState newState, float offset) {
        state = newState;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (header != null) {
            header.onStateChanged(newState);
        }
        if (footer != null) {
            footer.onStateChanged(newState);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, child == content ? heightMeasureSpec : unspecified);
        }
        setMeasuredDimension(
                resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = top + content.getMeasuredHeight();
        content.layout(left, top, left + content.getMeasuredWidth(), bottom);
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            return dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's way, and no further than twice the header or footer.
                float dy = (ev.getY() - downY) / 2;
                // The library slows the drag gradually once it passes the header's height, rather
                // than stopping at a hard limit.
                if (dy > 0 && canPullDown()) {
                    int height = header.getHeight();
                    moveTo(dy >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh,
                            Math.min(dy, 2 * height));
                } else if (dy < 0 && canPullUp()) {
                    int height = footer.getHeight();
                    moveTo(-dy >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad,
                            Math.max(dy, -2 * height));
                } else {
                    moveTo(RefreshState.None, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    // The layout jumps to the header's height in one step. The library animates to
                    // it.
                    moveTo(RefreshState.Refreshing, header.getHeight());
                    refreshListener.onRefresh(this);
                } else if (state == RefreshState.ReleaseToLoad) {
                    moveTo(RefreshState.Loading, -footer.getHeight());
                    loadMoreListener.onLoadMore(this);
                } else {
                    moveTo(RefreshState.None, 0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
