// Stand-in for the com.freelib.multiitem library, which no registry serves: a RecyclerView adapter
// for lists mixing item classes. Written from the app's callers (LoanStateListFragment,
// MyLoanActivity).
package com.freelib.multiitem.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.freelib.multiitem.item.ItemProvider;

import java.util.ArrayList;
import java.util.List;

public class MultiItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Class<?>> itemClasses = new ArrayList<>();
    private final List<ItemProvider<?>> providers = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public MultiItemAdapter() {
    }

    /** Items of {@code itemClass} are shown by {@code provider}; a later call for a class replaces it. */
    public <T> void register(Class<T> itemClass, ItemProvider<? super T> provider) {
        int index = itemClasses.indexOf(itemClass);
        if (index >= 0) {
            providers.set(index, provider);
        } else {
            itemClasses.add(itemClass);
            providers.add(provider);
        }
        notifyDataSetChanged();
    }

    /** Shows {@code list} (copied) in place of the current items. */
    public void setDataItems(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Adds a header view above the items. */
    public void addHeadView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return -1 - position;
        }
        return providerIndex(items.get(position - headers.size()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType < 0) {
            view = headers.get(-1 - viewType);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            view = providers.get(viewType).onCreateView(parent);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        Object item = items.get(position - headers.size());
        ItemProvider<Object> provider = (ItemProvider<Object>) providers.get(providerIndex(item));
        provider.onBind(holder.itemView, item);
    }

    private int providerIndex(Object item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            int index = itemClasses.indexOf(c);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("no item provider registered for " + item.getClass().getName());
    }
}
