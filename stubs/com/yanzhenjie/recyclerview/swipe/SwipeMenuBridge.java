// Thin layer over com.yanzhenjie.recyclerview:x 1.3.2: the clicked menu and its row's position.
package com.yanzhenjie.recyclerview.swipe;

public class SwipeMenuBridge {

    private final com.yanzhenjie.recyclerview.SwipeMenuBridge bridge;
    private final int position;

    SwipeMenuBridge(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int position) {
        this.bridge = bridge;
        this.position = position;
    }

    public int getAdapterPosition() {
        return position;
    }

    public void closeMenu() {
        bridge.closeMenu();
    }
}
