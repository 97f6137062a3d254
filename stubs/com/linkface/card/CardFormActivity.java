// Stand-in for the com.linkface card-scanning SDK, which can't be had: the scanner screen shared by
// IDCardActivity and BankCardActivity. No camera: a plain form built in code stands in for it. The
// person types what the card shows and presses confirm; the screen then puts the card object and a
// placeholder card image (a solid-colour JPEG with the typed text) into LFIntentTransportData and
// finishes with result code 1. Back or cancel finishes with result code 0 and hands nothing over.
//
// Extras read (names as the app's presenters use them):
//   "com.linkface.card.scanTips"       String   shown as the form's heading
//   "com.linkface.card.image"          boolean  hand over the card image (default true)
//   "com.linkface.card.rectifiedImage" boolean  hand over the rectified image (default true)
// The other scanner extras the presenters pass (orientation, guideColor, scan.*) have no meaning
// without a camera and are ignored.
// LFIntentTransportData keys written on confirm:
//   "com.linkface.card.scanResult"     the card object (IDCard or BankCard)
//   "com.linkface.card.image"          byte[] JPEG
//   "com.linkface.card.rectifiedImage" byte[] JPEG (the same placeholder)
package com.linkface.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.linkface.utils.LFIntentTransportData;

import java.io.ByteArrayOutputStream;

public abstract class CardFormActivity extends Activity {

    /** Result code of a confirmed scan, the value the app's activities compare with. */
    public static final int RESULT_SCAN_OK = 1;
    /** Result code of a cancelled scan. */
    public static final int RESULT_SCAN_CANCELED = 0;

    public static final String EXTRA_SCAN_TIPS = "com.linkface.card.scanTips";
    public static final String KEY_SCAN_RESULT = "com.linkface.card.scanResult";
    public static final String KEY_IMAGE = "com.linkface.card.image";
    public static final String KEY_RECTIFIED_IMAGE = "com.linkface.card.rectifiedImage";

    /** View ids of the two buttons (plain ints, not resources). */
    public static final int ID_CONFIRM = 0x4c460001;
    public static final int ID_CANCEL = 0x4c460002;

    private EditText[] inputs;

    /** Labels of the form's fields, in order. */
    protected abstract String[] fieldLabels();

    /** Example values shown as hints, one per label. */
    protected abstract String[] fieldHints();

    /** View ids of the fields' EditTexts, one per label. */
    protected abstract int[] fieldIds();

    /** The card object made from the typed values (one per label, trimmed, none empty). */
    protected abstract Object makeCard(String[] values);

    /** Colour of the placeholder card image. */
    protected abstract int cardColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = dp(16);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);

        String tips = getIntent().getStringExtra(EXTRA_SCAN_TIPS);
        TextView heading = new TextView(this);
        heading.setText(TextUtils.isEmpty(tips) ? "请填写卡片上的信息" : tips);
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        form.addView(heading);

        String[] labels = fieldLabels();
        String[] hints = fieldHints();
        int[] ids = fieldIds();
        inputs = new EditText[labels.length];
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(this);
            label.setText(labels[i]);
            label.setPadding(0, pad, 0, 0);
            form.addView(label);
            EditText input = new EditText(this);
            input.setId(ids[i]);
            input.setHint(hints[i]);
            input.setSingleLine(true);
            form.addView(input);
            inputs[i] = input;
        }

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        Button cancel = new Button(this);
        cancel.setId(ID_CANCEL);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelScan();
            }
        });
        Button confirm = new Button(this);
        confirm.setId(ID_CONFIRM);
        confirm.setText("确认");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmScan();
            }
        });
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancel, half);
        buttons.addView(confirm, new LinearLayout.LayoutParams(half));
        form.addView(buttons);

        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(form);
        setContentView(scroll);
    }

    private void confirmScan() {
        String[] values = new String[inputs.length];
        boolean complete = true;
        for (int i = 0; i < inputs.length; i++) {
            values[i] = inputs[i].getText().toString().trim();
            if (values[i].isEmpty()) {
                inputs[i].setError("请填写" + fieldLabels()[i]);
                complete = false;
            }
        }
        if (!complete) {
            return;
        }
        LFIntentTransportData store = LFIntentTransportData.getInstance();
        store.putData(KEY_SCAN_RESULT, makeCard(values));
        byte[] image = cardImage(values);
        if (getIntent().getBooleanExtra(KEY_IMAGE, true)) {
            store.putData(KEY_IMAGE, image);
        }
        if (getIntent().getBooleanExtra(KEY_RECTIFIED_IMAGE, true)) {
            store.putData(KEY_RECTIFIED_IMAGE, image);
        }
        setResult(RESULT_SCAN_OK, new Intent());
        finish();
    }

    private void cancelScan() {
        setResult(RESULT_SCAN_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelScan();
    }

    /** A card-sized solid-colour JPEG carrying the typed values as text. */
    private byte[] cardImage(String[] values) {
        Bitmap bitmap = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(cardColor());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20f);
        float y = 40f;
        for (String value : values) {
            canvas.drawText(value, 20f, y, paint);
            y += 30f;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
