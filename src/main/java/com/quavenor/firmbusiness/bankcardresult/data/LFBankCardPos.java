/*
 * Holds an integer box given by its left, top, right and bottom edges, bound by fastjson to JSON
 * keys of the same names; LFBankCardItem uses it for rect and for every digit_pos entry.
 */
package com.quavenor.firmbusiness.bankcardresult.data;

import com.alibaba.fastjson.annotation.JSONField;

public class LFBankCardPos {

    /**
     * Edges are stored as given; nothing here checks that left is at most right or top at most
     * bottom.
     */
    private int left;

    private int top;

    private int right;

    private int bottom;

    @JSONField(name = "left")
    public int getLeft() {
        return this.left;
    }

    @JSONField(name = "left")
    public void setLeft(int left) {
        this.left = left;
    }

    @JSONField(name = "top")
    public int getTop() {
        return this.top;
    }

    @JSONField(name = "top")
    public void setTop(int top) {
        this.top = top;
    }

    @JSONField(name = "right")
    public int getRight() {
        return this.right;
    }

    @JSONField(name = "right")
    public void setRight(int right) {
        this.right = right;
    }

    @JSONField(name = "bottom")
    public int getBottom() {
        return this.bottom;
    }

    @JSONField(name = "bottom")
    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
