// Stand-in for the com.youth.banner library (1.x), which no registry serves: an image carousel.
// Written from the app's callers (HomeFragment and its view binder): a FrameLayout holding a
// ViewPager whose pages are ImageViews filled by the caller's ImageLoader; it moves to the next
// page every delay time while it is attached and has more than one page, and a tap on a page is
// reported to the click listener set on the banner (View.setOnClickListener).
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final List<Object> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private int delayTime = 2000;
    private boolean attached;
    private boolean touching;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = items.size();
            if (count > 1 && attached && !touching) {
                // Wraps from the last page back to page 0 with a smooth scroll that runs back
                // across every page. The library instead keeps extra copies of the edge pages, so
                // its cycling carries on forward without that backward sweep.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
            }
            schedule();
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
        pager = new ViewPager(context);
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Milliseconds each page stays before the banner moves on. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        schedule();
        return this;
    }

    /** Replaces the pages with one page per element of {@code imageUrls} and starts over at page 0. */
    public void update(List<?> imageUrls) {
        items.clear();
        if (imageUrls != null) {
            items.addAll(imageUrls);
        }
        pager.setAdapter(new PageAdapter());
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(nextPage);
        if (attached && items.size() > 1 && delayTime > 0) {
            handler.postDelayed(nextPage, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding a finger on the banner pauses the cycling; lifting it restarts the wait.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), items.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasOnClickListeners()) {
                        performClick();
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
