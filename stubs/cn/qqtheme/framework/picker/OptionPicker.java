// Stand-in for the cn.qqtheme.framework picker library, which no registry serves: a single-option
// picker shown as an AlertDialog list with one row per option. Written from the app's callers
// (UiUtils.showPicker, ProductPresenter, PersonalInfoPresenter, ContactActivity).
// Tapping a row closes the picker and calls the listener with that row's index and text; the
// cancel button closes it without a call.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker {

    /** Told which option was picked. */
    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final Activity activity;
    private final List<String> items;
    private int offset;
    private int selectedIndex;
    private int textSizeSp = 16;
    private OnOptionPickListener listener;
    private AlertDialog dialog;

    public OptionPicker(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<String>();
    }

    /** Rows kept visible above the selected row when the list opens. */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
    }

    /** Index of the option selected when the picker opens. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** Row text size in sp. */
    public void setTextSize(int sizeSp) {
        this.textSizeSp = sizeSp;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    /** Shows the picker. */
    public void show() {
        AlertDialog d = dialog();
        d.show();
        ListView list = d.getListView();
        if (list != null && !items.isEmpty()) {
            list.setSelection(Math.max(0, checkedIndex() - offset));
        }
    }

    /** Root view of the picker window. */
    public View getRootView() {
        return dialog().getWindow().getDecorView();
    }

    private int checkedIndex() {
        if (items.isEmpty()) {
            return -1;
        }
        return Math.min(Math.max(selectedIndex, 0), items.size() - 1);
    }

    private AlertDialog dialog() {
        if (dialog == null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                    android.R.layout.simple_list_item_single_choice, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    if (row instanceof TextView) {
                        ((TextView) row).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                    }
                    return row;
                }
            };
            dialog = new AlertDialog.Builder(activity)
                    .setSingleChoiceItems(adapter, checkedIndex(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // Picks on a tap; the library's picker shows a wheel and calls the
                            // listener only from its confirm button.
                            d.dismiss();
                            if (listener != null && which >= 0 && which < items.size()) {
                                listener.onOptionPicked(which, items.get(which));
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        return dialog;
    }
}
