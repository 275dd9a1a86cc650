/*
 * Passes a pull-to-refresh gesture on a SmartRefreshLayout to a BaseNewListFragment by calling its
 * refresh method. The layout given to the callback is not used.
 */
package app.activity.handler;

import android.support.annotation.NonNull;

import com.frame.common.base.BaseNewListFragment;

import org.jetbrains.annotations.NotNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class NewListRefreshListener implements OnRefreshListener {
    public final BaseNewListFragment fragment;
    public NewListRefreshListener(BaseNewListFragment baseNewListFragment) {
        fragment = baseNewListFragment;
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        fragment.refresh();
    }
}
