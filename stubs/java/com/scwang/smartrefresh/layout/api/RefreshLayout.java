// Stand-in for the RefreshLayout interface of the com.scwang.smartrefresh library (not served by the
// registry): what a refresh or load-more listener may call back on the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
