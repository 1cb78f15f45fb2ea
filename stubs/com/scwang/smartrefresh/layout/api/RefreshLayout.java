// Part of the small replacement of SmartRefreshLayout's v1 API: the layout as listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
