/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class, prints
 * its stack trace and reports the event as not handled or not intercepted instead of letting it
 * propagate.
 */
package tv.torbetor.co.atfield.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BugFixedViewPager extends ViewPager {

    public BugFixedViewPager(Context context) {
        super(context);
    }

    public BugFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();

            return false;
        }
    }

    /**
     * Returning false here leaves the gesture with the child views rather than the pager.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();

            return false;
        }
    }
}
