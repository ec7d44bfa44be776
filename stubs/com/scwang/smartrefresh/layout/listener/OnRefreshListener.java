// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Called when the layout is pulled down at its top. */
public interface OnRefreshListener {
    void onRefresh(@NonNull SmartRefreshLayout refreshLayout);
}
