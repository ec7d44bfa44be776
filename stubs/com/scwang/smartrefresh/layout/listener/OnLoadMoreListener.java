// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Called when the layout is pulled up at its bottom. */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull SmartRefreshLayout refreshLayout);
}
