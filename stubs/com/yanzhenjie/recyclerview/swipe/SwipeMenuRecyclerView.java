// Thin layer keeping the old com.yanzhenjie.recyclerview.swipe names over
// com.yanzhenjie.recyclerview:x 1.3.2 (SwipeRecyclerView does the work).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SwipeMenuRecyclerView extends SwipeRecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The old creator is also a new one; this overload makes lambdas take the old form.
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        super.setSwipeMenuCreator(creator);
    }

    public void setSwipeMenuItemClickListener(final SwipeMenuItemClickListener listener) {
        setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int position) {
                listener.onItemClick(new SwipeMenuBridge(bridge, position));
            }
        });
    }
}
