// Stand-in for the handmark Android-PullToRefresh library (not served by any registry):
// the texts of the pull header / footer, written from this app's calls.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
