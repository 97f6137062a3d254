// Stand-in for the com.freelib.multiitem library, which no registry serves: what the multi-item
// adapter (MultiItemAdapter) registers per item class. It makes an item's view from a layout and fills it.
// The app's item providers (com.quavenor.firmbusiness.provider) extend this class or BindingItemProvider.
package com.freelib.multiitem.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemProvider<T> {

    /** Layout of one item. */
    protected abstract int getLayoutId();

    /** Fills {@code itemView} (made by {@link #onCreateView}) with {@code item}. */
    public abstract void onBind(View itemView, T item);

    /** Inflates {@link #getLayoutId()} into {@code parent} without attaching it. */
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }
}
