package app.activity.handler;

import android.support.annotation.NonNull;

import com.frame.common.base.BaseListFragment;

import org.jetbrains.annotations.NotNull;

import app.refresh.base.layout.api.base.RefreshLayout;
import com.frame.core.base.BaseDialog;

/**
 * Bridges a pull-to-refresh gesture to a reload of the list fragment; the layout argument is not
 * used.
 */
public class ListRefreshListener implements BaseDialog{
    public final BaseListFragment fragment;
    public ListRefreshListener(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    @Override
    public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
        fragment.refresh();
    }
}
