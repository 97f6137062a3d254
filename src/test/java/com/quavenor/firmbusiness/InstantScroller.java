package com.quavenor.firmbusiness;

import android.os.Looper;
import android.widget.Scroller;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Scroll animations end at once. Robolectric's clock stands still while the main looper runs, so
 * the pull-to-refresh header's scroll (ultra-ptr re-posts itself until its Scroller is done) would
 * otherwise never end. Used with {@code @Config(shadows = InstantScroller.class)}.
 */
@Implements(Scroller.class)
public class InstantScroller {

    /**
     * Filled in by Robolectric with the Scroller this shadow stands for, so the real end position
     * and finished flag are kept.
     */
    @RealObject
    private Scroller real;

    /**
     * The first call on a running scroll returns true once, after jumping to the end, so the
     * caller reads the final position and makes its last move. Every later call returns false.
     */
    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) {
            return false;
        }
        real.abortAnimation(); // jumps to the end of the scroll
        return true;
    }

    /**
     * Waits for the answer that ends a refresh; the clock moves on meanwhile, since ultra-ptr
     * keeps the header up for its minimum loading time (500 ms).
     */
    static void awaitRefreshEnded(PtrFrameLayout refresh) throws Exception {
        // Each poll moves the main looper's clock 100 ms, so the 500 ms minimum passes after about
        // five polls.
        StubBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isRefreshing();
        });
    }
}
