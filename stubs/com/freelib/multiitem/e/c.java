// Stand-in for the com.freelib.multiitem library, which no registry serves: an item provider whose
// layout is a data-binding layout, also used as a state view (empty/error page) shown by d.c.
// Written from the app's callers (EmptyStateView extends c<EmptyStateView>, LoanStateListFragment
// calls setListener, ReqErrorEmptyViewBinding calls getLoadAdapter), keeping their names:
//   a() the layout id, a(ViewDataBinding, T) puts the item into the layout's binding.
// The layout's binding is made by DataBindingUtil (so the app's DataBinderMapper must know it).
package com.freelib.multiitem.e;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.freelib.multiitem.f.f;

public abstract class c<T> extends ItemProvider<T> {

    private f loadAdapter;

    /** Data-binding layout of the item. */
    protected abstract int a();

    /** Puts {@code item} into {@code binding} (e.g. binding.setVariable(id, item)). */
    protected abstract void a(ViewDataBinding binding, T item);

    /** Listener told when the person asks to leave this state view (reload). */
    public void setListener(f listener) {
        this.loadAdapter = listener;
    }

    public f getLoadAdapter() {
        return loadAdapter;
    }

    @Override
    protected int getLayoutId() {
        return a();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), a(), parent, false);
        if (binding == null) {
            throw new IllegalStateException("layout " + a() + " has no data binding");
        }
        return binding.getRoot();
    }

    @Override
    public void onBind(View itemView, T item) {
        ViewDataBinding binding = DataBindingUtil.getBinding(itemView);
        a(binding, item);
        binding.executePendingBindings();
    }
}
