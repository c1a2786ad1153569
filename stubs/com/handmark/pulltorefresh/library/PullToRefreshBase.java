// Stand-in for the handmark Android-PullToRefresh library (not served by any registry):
// a vertical LinearLayout holding a header label, the refreshable view and a footer label.
// Pulling down at the top (or up at the bottom in Mode.BOTH) past a threshold and releasing
// shows the refreshing label and calls OnRefreshListener; onRefreshComplete() hides it again.
// Written from this app's calls (only the members it uses).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has PULL_FROM_END and MANUAL_REFRESH_ONLY, which this stub lacks. So
     * here a pull from the end works only in BOTH.
     */
    public enum Mode {DISABLED, PULL_FROM_START, BOTH}

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** a label showing one of three texts */
    private static class LoadingLayout extends TextView implements ILoadingLayout {
        CharSequence pull = "", release = "", refreshing = "";

        /**
         * This label only swaps its text and turns visible or GONE. The library's loading layout
         * also shows an image and a progress indicator, and scrolls the header or footer into view
         * while it is pulled.
         */
        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setVisibility(GONE);
        }

        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
        }

        public void setReleaseLabel(CharSequence releaseLabel) {
            release = releaseLabel;
        }

        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean headerShown;
    private boolean footerShown;
    private float downY;
    private LoadingLayout pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                if (includeStart) header.setPullLabel(label);
                if (includeEnd) footer.setPullLabel(label);
            }

            public void setReleaseLabel(CharSequence label) {
                if (includeStart) header.setReleaseLabel(label);
                if (includeEnd) footer.setReleaseLabel(label);
            }

            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) header.setRefreshingLabel(label);
                if (includeEnd) footer.setRefreshingLabel(label);
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isHeaderShown() {
        return headerShown;
    }

    public boolean isFooterShown() {
        return footerShown;
    }

    /** starts a refresh from the top, unless one is running */
    public void setRefreshing() {
        if (!refreshing) {
            startRefresh(header);
        }
    }

    /**
     * This always resets all flags and hides both labels at once, even when no refresh is running.
     * The library acts only while refreshing and scrolls the loading layout back out smoothly.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerShown = false;
        footerShown = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefresh(LoadingLayout from) {
        refreshing = true;
        headerShown = from == header;
        footerShown = from == footer;
        from.setText(from.refreshing);
        from.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && isReadyForPullStart()) {
                    pulling = header;
                } else if (mode == Mode.BOTH && dy < -touchSlop && isReadyForPullEnd()) {
                    pulling = footer;
                }
                return pulling != null;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        boolean beyond = Math.abs(ev.getY() - downY) > threshold;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                pulling.setVisibility(VISIBLE);
                pulling.setText(beyond ? pulling.release : pulling.pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout from = pulling;
                pulling = null;
                if (beyond && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh(from);
                } else {
                    from.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
