// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh), written for this project.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical LinearLayout that holds its children and reports pulls: a drag down released while no
 * child can scroll further up calls the refresh listener; a drag up released while no child can
 * scroll further down calls the load-more listener. A listener is not called again until the
 * matching finishRefresh() / finishLoadMore().
 */
public class SmartRefreshLayout extends LinearLayout {
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Take over the gesture from a child once it is a pull the child cannot scroll.
                return pullDirection(ev.getY() - downY) != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                int direction = pullDirection(ev.getY() - downY);
                if (direction > 0) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (direction < 0) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore(this);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** 1 = a refresh pull, -1 = a load-more pull, 0 = neither (or disabled / busy / no listener). */
    private int pullDirection(float dy) {
        if (dy > touchSlop && enableRefresh && !refreshing && refreshListener != null
                && !anyChildCanScroll(-1)) {
            return 1;
        }
        if (dy < -touchSlop && enableLoadMore && !loadingMore && loadMoreListener != null
                && !anyChildCanScroll(1)) {
            return -1;
        }
        return 0;
    }

    private boolean anyChildCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }
}
