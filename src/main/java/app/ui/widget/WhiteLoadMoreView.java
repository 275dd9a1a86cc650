package app.ui.widget;

import com.frame.common.R;

/**
 * The load-more row in white, for lists on a dark background.
 */
public class WhiteLoadMoreView extends LoadMoreFooterView {

    @Override
    public int getLayoutId() {
        return R.layout.common_view_load_more_white;
    }
}
