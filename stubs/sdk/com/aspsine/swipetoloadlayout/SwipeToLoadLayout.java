package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeToLoadLayout: a FrameLayout around the list with id swipe_target, without a
 * header. A pull down from the top of the target, or setRefreshing(true), starts a refresh;
 * setLoadingMore(true), a pull up at the end of the target, or scrolling the RecyclerView target down
 * to its end, starts a load-more.
 * The listener runs on the next main-loop turn, so a listener set just after the call still gets it.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private View target;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        target = findViewById(getResources().getIdentifier("swipe_target", "id", getContext().getPackageName()));
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        setLoadingMore(true);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(event) != 0 && !target.canScrollVertically(-pulled(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled(event) > 0) {
            setRefreshing(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled(event) < 0) {
            setLoadingMore(true);
        }
        return true;
    }

    /** 1 for a pull down, -1 for a pull up, 0 for a move too short to count. */
    private int pulled(MotionEvent event) {
        float moved = event.getY() - downY;
        return Math.abs(moved) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4 ? (int) Math.signum(moved) : 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            main.post(() -> {
                if (refreshListener != null) refreshListener.onRefresh();
            });
        }
        this.refreshing = refreshing;
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && !this.loadingMore) {
            main.post(() -> {
                if (loadMoreListener != null) loadMoreListener.onLoadMore();
            });
        }
        this.loadingMore = loadingMore;
    }
}
