/*
 * Pull-to-refresh container with the same CustomPtrDefaultHeader setup and forwarding setters,
 * which also settles gestures it shares with a horizontal ViewPager inside it. Once setViewPager
 * has run, dispatchTouchEvent follows each gesture from ACTION_DOWN. The first move that is
 * clearly horizontal or vertical past the paging touch slop locks the rest of that gesture to
 * either dispatchTouchEventSupper or the pull-to-refresh dispatch in super. Both flags reset on
 * up, cancel and the next down.
 */
package com.quavenor.firmbusiness.customview.ptrrefresh;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomePtrFrameLayout extends PtrFrameLayout {

    CustomPtrDefaultHeader header;
    private ViewPager viewPager;
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * isDirectionLocked stays true from the deciding move until up, cancel or the next down; while
     * it holds, shouldIntercept is not changed.
     */
    private boolean isDirectionLocked;
    private boolean shouldIntercept;

    public HomePtrFrameLayout(Context context) {
        super(context);
        initView();
    }

    public HomePtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        header = new CustomPtrDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

    public void setHeaderRefreshing(boolean isRefreshing) {
        if (header != null) {
            header.setRefreshing(isRefreshing);
        }
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager == null) {
            throw new IllegalArgumentException("viewPager can not be null");
        }
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The slop is scaled for screen density and is set only here; before setViewPager it stays
        // 0, but it is not read then.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a pager, every event takes the normal pull-to-refresh path.
        if (viewPager == null) {
            return super.dispatchTouchEvent(ev);
        }

        boolean dispatch = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                shouldIntercept = false;
                isDirectionLocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDirectionLocked) {//方向未定时, 根据移动距离判断方向
                    // Until a direction is decided, moves go to dispatchTouchEventSupper(ev).
                    shouldIntercept = true;
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // Equal distances, including a move with no travel, decide nothing; so does dx
                    // 10 with dy 12 at slop 16, and the event still goes to
                    // dispatchTouchEventSupper.
                    if (dx != dy) {
                        // With touchSlop 16, dx 20 and dy 5 locks to dispatchTouchEventSupper(ev), while dx 5 and dy 20
                        // locks to super.
                        if (dx > touchSlop && dx > dy) {//x轴移动较大没问题， 使用viewpager的逻辑
                            shouldIntercept = true;
                            isDirectionLocked = true;

                        } else if (dy > touchSlop) {//但是y轴移动较大， 需要锁定y轴移动, 不会让viewpager移动为下一页, 切换item
                            shouldIntercept = false;
                            isDirectionLocked = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the flags here sends the up or cancel event itself through super, so
                // the refresh logic sees the gesture end.
                isDirectionLocked = false;
                shouldIntercept = false;
                break;
            // Other actions, including secondary-pointer events that getAction does not mask to a
            // plain action, keep the current routing.
            default:
                break;
        }
        if (shouldIntercept) {
            dispatch = dispatchTouchEventSupper(ev);
        } else {
            dispatch = super.dispatchTouchEvent(ev);
        }
        return dispatch;
    }

}
