/*
 * Builds a ViewPager and a row of dots in code; nothing shows until setImageResources supplies
 * URLs and a listener. That call copies the URLs, rebuilds one dot per URL and installs a new
 * adapter. The adapter creates one ImageView per page and hands image loading and taps to the
 * listener, and page changes repaint the dots through markDot. The listener must not be null,
 * because every page calls it.
 */
package com.lorriza.youchichuxing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner: the images page by swipe, a row of dots shows the current one, and a tap on an
 * image goes to the listener.
 */
public class ImageCycleView extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    /**
     * A copy of the caller's URLs; the adapter reads it for the page count and for each page's
     * URL.
     */
    private final List<String> urls = new ArrayList<>();
    private ImageCycleViewListener listener;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        // Added after the pager, so FrameLayout draws the dots on top of the images.
        addView(dots, dotsParams);
        // Keeps the highlighted dot in step with swipes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * Shows the images at imageUrls; listener loads each into its ImageView and hears taps.
     */
    public void setImageResources(List<String> imageUrls, ImageCycleViewListener imageCycleViewListener) {
        listener = imageCycleViewListener;
        urls.clear();
        urls.addAll(imageUrls);
        dots.removeAllViews();
        // One dot per URL, 6dp wide with 3dp on each side; an empty list leaves no dots and no
        // pages.
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        // A fresh adapter on each call, so the pager rebuilds from the new list and starts at page
        // 0, which markDot(0) matches.
        pager.setAdapter(new CyclePagerAdapter());
        markDot(0);
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A new drawable for each dot, so each dot can take its own colour.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // 0x80FFFFFF is white at half alpha, used for the dots that are not current.
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(3) is 3 × 1.5 + 0.5 = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // position is captured for each page, so a tap reports the page the view was made for.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(position, v);
                }
            });
            container.addView(imageView);
            // The view is added to the container before loading, so the listener gets a view that
            // is already in the pager.
            listener.displayImage(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {

        void displayImage(String imageUrl, ImageView imageView);

        void onImageClick(int position, View view);
    }
}
