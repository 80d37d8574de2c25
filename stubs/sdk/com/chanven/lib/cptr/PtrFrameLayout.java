/*
 * Turns touch drags and content scrolls into the refresh and load-more callbacks, with at most one
 * load-more pending at a time.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Stand-in for CommonPullToRefresh's PtrFrameLayout: a FrameLayout around its content (a ListView or
 * RecyclerView child), without a header. A pull down from the top of the content calls the refresh
 * handler's onRefreshBegin; when load-more is enabled, scrolling the content down to its end calls
 * the load-more listener (on the next main-loop turn) until loadMoreComplete.
 */
public class PtrFrameLayout extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private PtrHandler ptrHandler;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean hasMore = true;
    private boolean loadingMore;
    private int lastFirst;
    private float downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            if (content instanceof AbsListView) {
                ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (first > lastFirst && !view.canScrollList(1)) loadMore();
                        lastFirst = first;
                    }
                });
            } else if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
                    }
                });
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Whether a pull may start depends only on the first child's scroll position; the
        // library's PtrFrameLayout asks the handler's checkCanDoRefresh instead, which this stub's
        // PtrHandler lacks.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(event) && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled(event) && ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
        return true;
    }

    private boolean pulled(MotionEvent event) {
        return event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
    }

    private void loadMore() {
        if (loadMoreEnable && hasMore && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            main.post(loadMoreListener::loadMore);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void loadMoreComplete(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
    }

    /** No header is shown, so there is nothing to hide. */
    public void refreshComplete() {
    }
}
