package app.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.frame.common.R;

/**
 * The lists' load-more row: a spinner while loading, a retry text on failure, an end text.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.common_view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
