// Stand-in for RongCloud's input bar styles.

package io.rong.imkit;

public class InputBar {

    public enum Style {
        STYLE_SWITCH_CONTAINER_EXTENSION
    }
}
