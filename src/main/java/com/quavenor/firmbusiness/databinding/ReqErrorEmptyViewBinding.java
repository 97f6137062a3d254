/*
 * Binds the req_error_empty_view layout, a LinearLayout root with an ImageView and a TextView, to
 * an EmptyStateView item. The item's icon resource and description fill the views, and a click on
 * the icon calls the item's reload listener. State is tracked in mDirtyFlags: bit 1 marks an item
 * change and bit 2 a full rebind. Setters set bits and request a rebind, and executeBindings reads
 * and clears the bits under the lock, then updates only what they mark. The static inflate and
 * bind methods create an instance only for a view carrying this layout's tag.
 */
package com.quavenor.firmbusiness.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.customview.EmptyStateView;

public class ReqErrorEmptyViewBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 2 before any binding
     * runs.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private EmptyStateView item;
    @NonNull
    public final ImageView icon;
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView text;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ReqErrorEmptyViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three views are collected, in this order: the root, the icon and the text. The
        // setTag(null) calls that follow clear the tags used to find them.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        setRootTag(root);
        // One listener with source id 1 sends icon clicks to _internalCallbackOnClick.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 asks for a full rebind: the views are refreshed from the item and the click
            // listener is attached.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true until executeBindings resets the flags to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 1, the item, is accepted; any other id returns false and changes
        // nothing.
        if (1 != variableId) {
            return false;
        }
        setItem((EmptyStateView) variable);
        return true;
    }

    public void setItem(@Nullable EmptyStateView item) {
        this.item = item;
        synchronized (this) {
            // The OR keeps any pending bit, so a pending full rebind (2) followed by setItem gives
            // 3, and both parts still run.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public EmptyStateView getItem() {
        return this.item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int viewModelGetIcon = 0;
        String viewModelGetEmptyDes = null;
        EmptyStateView item = this.item;
        // With a null item the values stay 0 and null. For example, flags 1 with no item calls
        // setImageResource(0) and sets empty text.
        if (!((dirtyFlags & 3) == 0 || item == null)) {
            viewModelGetIcon = item.getIcon();
            viewModelGetEmptyDes = item.getEmptyDes();
        }
        // Mask 3 refreshes the icon and text after either an item change or a full rebind.
        if ((dirtyFlags & 3) != 0) {
            this.icon.setImageResource(viewModelGetIcon);
            TextViewBindingAdapter.setText(this.text, viewModelGetEmptyDes);
        }
        // The listener is attached only on a full rebind. A new item needs no new listener,
        // because the click handler reads this.item when the click happens.
        if ((dirtyFlags & 2) != 0) {
            this.icon.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The item is read when the click happens. A null item or a null reload listener makes the
        // click do nothing.
        boolean hasItem = false;
        EmptyStateView item = this.item;
        if (item != null) {
            hasItem = true;
        }
        if (hasItem) {
            com.freelib.multiitem.listener.OnReloadListener viewModelGetLoadAdapter = item.getLoadAdapter();
            if (viewModelGetLoadAdapter != null) {
                viewModelGetLoadAdapter.onReload();
            }
        }
    }

    @NonNull
    public static ReqErrorEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload and the others without a component use DataBindingUtil's default
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReqErrorEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.req_error_empty_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ReqErrorEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReqErrorEmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the layout's tag check still
        // applies.
        return bind(inflater.inflate(R.layout.req_error_empty_view, null, false), bindingComponent);
    }

    @NonNull
    public static ReqErrorEmptyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReqErrorEmptyViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException that shows the tag
        // it has.
        if ("layout/req_error_empty_view_0".equals(view.getTag())) {
            return new ReqErrorEmptyViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
