// Stand-in for the com.freelib.multiitem library, which no registry serves: switches a RecyclerView
// between its content and a state view (empty/error page, a BindingItemProvider). Written from the
// app's caller (LoanStateListFragment).
// While the state view shows, any change of the content adapter's data shows the content again.
package com.freelib.multiitem.helper;

import android.support.v7.widget.RecyclerView;

import com.freelib.multiitem.adapter.MultiItemAdapter;
import com.freelib.multiitem.item.BindingItemProvider;

import java.util.Collections;

public class StateViewHelper {

    private final RecyclerView recyclerView;
    private final MultiItemAdapter stateAdapter = new MultiItemAdapter();
    private RecyclerView.Adapter content;
    private boolean showingState;

    private final RecyclerView.AdapterDataObserver contentObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            showContentView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showContentView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showContentView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showContentView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            showContentView();
        }
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    public StateViewHelper(RecyclerView recyclerView, BindingItemProvider<?> stateView) {
        this.recyclerView = recyclerView;
        stateAdapter.register((Class) stateView.getClass(), (BindingItemProvider) stateView);
        stateAdapter.setDataItems(Collections.singletonList(stateView));
    }

    /** Shows the state view in place of the content. */
    public void showStateView() {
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
    public void showContentView() {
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
