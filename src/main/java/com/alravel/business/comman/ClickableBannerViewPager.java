/*
 * A ViewPager that reports single taps as item clicks, carrying the index of the page currently
 * shown. Each constructor calls setup, which attaches a touch listener that feeds every event to a
 * GestureDetector. When the detector confirms a single tap, the registered listener is called if
 * one is set.
 */
package com.alravel.business.comman;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClickableBannerViewPager extends ViewPager {
    private OnItemClickListener mOnItemClickListener;

    public ClickableBannerViewPager(final Context context) {
        super(context);
        setup();
    }

    public ClickableBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        final GestureDetector tapGestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapGestureDetector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the pager still handles swipes
                // after the detector has seen it.
                return false;
            }
        });
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getCurrentItem());
            return true;
        }

    }

    /**
     * Passing null stops click reports.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

}
