/*
 * Passes a pull-to-refresh gesture on a SmartRefreshLayout to a BaseListFragment by calling its
 * refresh method. The layout passed to the callback is not used.
 */
package app.activity.handler;

import android.support.annotation.NonNull;

import com.frame.common.base.BaseListFragment;

import org.jetbrains.annotations.NotNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ListRefreshListener implements OnRefreshListener {
    public final BaseListFragment fragment;
    public ListRefreshListener(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        fragment.refresh();
    }
}
