// Stand-in for the com.freelib.multiitem library, which no registry serves: the reload listener of
// a state view (BindingItemProvider). Written from the app's callers (LoanStateListFragment sets it with
// EmptyStateView.setListener, ReqErrorEmptyViewBinding calls it when the state view is tapped).
package com.freelib.multiitem.listener;

public interface OnReloadListener {

    /** The person asked to leave the empty/error state (e.g. tapped its icon). */
    void onReload();
}
