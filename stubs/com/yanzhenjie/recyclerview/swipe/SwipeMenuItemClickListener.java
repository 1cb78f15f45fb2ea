// Thin layer over com.yanzhenjie.recyclerview:x 1.3.2: the old menu click listener.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}
