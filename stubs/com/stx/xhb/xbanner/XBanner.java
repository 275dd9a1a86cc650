// Stand-in for the XBanner library (com.stx.xhb.xbanner): an image carousel on a support ViewPager.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per item, built from the given layout (or an ImageView when none is given) and filled
 * by the XBannerAdapter. With more than one page it turns the pages by itself while it is on
 * screen, and it reports taps through OnItemClickListener.
 */
public class XBanner extends RelativeLayout {

    private static final int AUTO_PLAY_INTERVAL_MS = 5000;

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BaseBannerInfo> mModels = new ArrayList<>();
    private int mItemLayoutId;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mIsAutoPlay = true;
    private boolean mPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (!mPlaying || count <= 1) {
                return;
            }
            // With 3 pages, a turn from index 2 goes to (2 + 1) % 3 = 0, a smooth scroll back
            // across every page. This stub pages over just the model count, unlike the library,
            // which by default loops auto play through a far larger page count so each turn moves
            // forward.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            mHandler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Only the pager is added, so this stub draws no indicator dots, which the library shows
        // by default.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Pages built from this layout, one per model. */
    public void setBannerData(int layoutResId, List<? extends BaseBannerInfo> models) {
        mItemLayoutId = layoutResId;
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        if (mIsAutoPlay) {
            startAutoPlay();
        }
    }

    /** One ImageView page per model. */
    public void setBannerData(List<? extends BaseBannerInfo> models) {
        setBannerData(0, models);
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public int getRealCount() {
        return mModels.size();
    }

    public int getBannerCurrentItem() {
        return mModels.isEmpty() ? 0 : mViewPager.getCurrentItem();
    }

    public void setBannerCurrentItem(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    public void setAutoPlayAble(boolean autoPlay) {
        mIsAutoPlay = autoPlay;
        if (!autoPlay) {
            stopAutoPlay();
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (getRealCount() > 1 && isAttachedToWindow()) {
            mPlaying = true;
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    public void stopAutoPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsAutoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View page;
            if (mItemLayoutId != 0) {
                page = LayoutInflater.from(getContext()).inflate(mItemLayoutId, container, false);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                page = imageView;
            }
            final Object model = mModels.get(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, v, position);
                    }
                }
            });
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** Fills a page's view from its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
