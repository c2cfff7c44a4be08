// Small working replacement for a pull-to-refresh widget that no registry serves: a view that
// refreshes when it is pulled down while its content is at the top.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> listener;
    private float downY;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public abstract void setLastUpdatedLabel(CharSequence label);

    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * A pull of a fifth of the view's height or more, started at the top, refreshes once until
     * onRefreshComplete.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !refreshing && isReadyForPull()
                && event.getY() - downY >= getHeight() / 5f && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
        return super.dispatchTouchEvent(event);
    }
}
