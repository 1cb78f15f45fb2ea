// Thin layer over com.yanzhenjie.recyclerview:x 1.3.2: the old creator, handed the new menus
// wrapped in the old SwipeMenu.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator extends com.yanzhenjie.recyclerview.SwipeMenuCreator {

    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);

    @Override
    default void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu,
                              com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int viewType) {
        onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), viewType);
    }
}
