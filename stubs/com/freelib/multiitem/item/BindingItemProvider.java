// Stand-in for the com.freelib.multiitem library, which no registry serves: an item provider whose
// layout is a data-binding layout, also used as a state view (empty/error page) shown by
// StateViewHelper. Written from the app's callers (EmptyStateView extends
// BindingItemProvider<EmptyStateView>, LoanStateListFragment calls setListener,
// ReqErrorEmptyViewBinding calls getLoadAdapter).
// The layout's binding is made by DataBindingUtil (so the app's DataBinderMapper must know it).
package com.freelib.multiitem.item;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freelib.multiitem.listener.OnReloadListener;

public abstract class BindingItemProvider<T> extends ItemProvider<T> {

    private OnReloadListener loadAdapter;

    /** Puts {@code item} into {@code binding} (e.g. binding.setVariable(id, item)). */
    protected abstract void onBindItem(ViewDataBinding binding, T item);

    /** Listener told when the person asks to leave this state view (reload). */
    public void setListener(OnReloadListener listener) {
        this.loadAdapter = listener;
    }

    public OnReloadListener getLoadAdapter() {
        return loadAdapter;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
        if (binding == null) {
            throw new IllegalStateException("layout " + getLayoutId() + " has no data binding");
        }
        return binding.getRoot();
    }

    @Override
    public void onBind(View itemView, T item) {
        ViewDataBinding binding = DataBindingUtil.getBinding(itemView);
        onBindItem(binding, item);
        binding.executePendingBindings();
    }
}
