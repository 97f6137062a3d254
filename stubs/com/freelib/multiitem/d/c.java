// Stand-in for the com.freelib.multiitem library, which no registry serves: switches a RecyclerView
// between its content and a state view (empty/error page, an e.c). Written from the app's caller
// (LoanStateListFragment), keeping its names:
//   c(RecyclerView, e.c) binds the helper to the list and its state view; a() shows the state view
//   (again, rebinding it, if already shown); b() shows the content again.
// While the state view shows, any change of the content adapter's data shows the content again.
package com.freelib.multiitem.d;

import android.support.v7.widget.RecyclerView;

import com.freelib.multiitem.a.a_2;

import java.util.Collections;

public class c {

    private final RecyclerView recyclerView;
    private final a_2 stateAdapter = new a_2();
    private RecyclerView.Adapter content;
    private boolean showingState;

    private final RecyclerView.AdapterDataObserver contentObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            b();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            b();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            b();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            b();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            b();
        }
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    public c(RecyclerView recyclerView, com.freelib.multiitem.e.c<?> stateView) {
        this.recyclerView = recyclerView;
        stateAdapter.a((Class) stateView.getClass(), (com.freelib.multiitem.e.c) stateView);
        stateAdapter.a(Collections.singletonList(stateView));
    }

    /** Shows the state view in place of the content. */
    public void a() {
        if (showingState) {
            stateAdapter.notifyDataSetChanged();
            return;
        }
        content = recyclerView.getAdapter();
        if (content == stateAdapter) {
            content = null;
        }
        if (content != null) {
            content.registerAdapterDataObserver(contentObserver);
        }
        showingState = true;
        recyclerView.setAdapter(stateAdapter);
    }

    /** Shows the content again (nothing happens if the state view is not showing). */
    public void b() {
        if (!showingState) {
            return;
        }
        showingState = false;
        if (content != null) {
            content.unregisterAdapterDataObserver(contentObserver);
        }
        recyclerView.setAdapter(content);
        content = null;
    }
}
