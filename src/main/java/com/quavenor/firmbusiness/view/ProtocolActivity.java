/*
 * Shows a text file chosen by the caller under a title the caller supplies. Callers use start with
 * a title and a file name such as LOAN_PROTOCOL_FILE, and both travel as Intent extras. initLayout
 * reads them back, sets the custom bar title, and has AppUtils.loadAssetText fill mContent with
 * the file's text.
 */
package com.quavenor.firmbusiness.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.quavenor.firmbusiness.R;
import com.quavenor.firmbusiness.util.AppUtils;

/**
 * 协议页面
 **/
public class ProtocolActivity extends BaseActivity {
    public static final String LOAN_PROTOCOL_FILE = "loan_protocol.txt";
    public static final String CONFIRM_BOOK_FILE = "confirm_book.txt";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_FILE_NAME = "file_name";
    @BindView(R.id.content)
    TextView mContent;

    /**
     * The extras are read only in initLayout, and a missing file name reaches
     * AppUtils.loadAssetText as null.
     */
    public static void start(Context context, String title, String fileName) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_protocol);
        Intent intent = getIntent();
        mCustombar.setTitle(intent.getStringExtra(EXTRA_TITLE));
        AppUtils.loadAssetText(this, intent.getStringExtra(EXTRA_FILE_NAME), mContent);
    }

    /**
     * All setup happens in initLayout, so nothing remains to do here.
     */
    @Override
    protected void initData() {

    }
}
