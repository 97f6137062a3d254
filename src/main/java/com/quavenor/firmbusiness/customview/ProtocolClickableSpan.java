/*
 * Text span that draws as a blue link with no underline and, when clicked, opens ProtocolActivity
 * with the title and url it was built with.
 */
package com.quavenor.firmbusiness.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quavenor.firmbusiness.view.ProtocolActivity;

public class ProtocolClickableSpan extends ClickableSpan {

    private String url;
    private Context context;
    private String title;

    public ProtocolClickableSpan(Context context, String title, String url) {
        this.context = context;
        this.title = title;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Set after super so this colour and the missing underline replace the default link style.
        ds.setColor(Color.parseColor("#5590FA"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        ProtocolActivity.start(context, title, url);
    }
}
