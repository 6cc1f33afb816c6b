/*
 * Stand-in for the Banner 1.x library's carousel (com.youth.banner, not served): a ViewPager of
 * one page per item, each page's view made and filled by the ImageLoader, turning every few
 * seconds while autoplay runs, reporting page changes and clicks with the item's position.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /**
     * Three seconds between turns here, where Banner 1.x waits two seconds by default.
     */
    private static final long DELAY_MS = 3000;

    private final ViewPager viewPager;
    private final List<Object> items = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener bannerListener;
    private boolean autoPlay;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && items.size() > 1) {
                // After the last page this jumps back to page 0, scrolling back over every page,
                // whereas Banner 1.x pads its pages with a copy at each end so autoplay keeps
                // moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new Pages());
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
        return this;
    }

    public Banner setOnPageChangeListener(final android.support.v4.view.ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    /** Shows the given items from the first page on. */
    public void update(List<?> imageUrls) {
        // Unlike Banner 1.x, whose update also restarts autoplay when it is enabled, this only
        // swaps the pages and goes back to the first one, and a null list gives no pages.
        items.clear();
        if (imageUrls != null) {
            items.addAll(imageUrls);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    public void startAutoPlay() {
        autoPlay = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, DELAY_MS);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), items.get(position), page);
            }
            page.setOnClickListener(v -> {
                if (bannerListener != null) {
                    bannerListener.OnBannerClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
