/*
 * Holds one parsed item of a bank card result as a fastjson bean: each getter and setter pair
 * carries a @JSONField name, so snake-case keys such as digit_count, digit_content and digit_pos
 * bind to the camel-case fields for both reading and writing, and the nested digit_pos list and
 * rect object are parsed as LFBankCardPos boxes.
 */
package com.quavenor.firmbusiness.bankcardresult.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LFBankCardItem {

    private int valid;

    private int digitCount;

    private String digitContent;

    /**
     * Left null when the JSON has no digit_pos key, whereas valid and digitCount fall back to 0.
     */
    private List<LFBankCardPos> digitPos;

    private LFBankCardPos rect;

    @JSONField(name = "valid")
    public int getValid() {
        return this.valid;
    }

    @JSONField(name = "valid")
    public void setValid(int valid) {
        this.valid = valid;
    }

    @JSONField(name = "digit_count")
    public int getDigitCount() {
        return this.digitCount;
    }

    @JSONField(name = "digit_count")
    public void setDigitCount(int digitCount) {
        this.digitCount = digitCount;
    }

    @JSONField(name = "digit_content")
    public String getDigitContent() {
        return this.digitContent;
    }

    @JSONField(name = "digit_content")
    public void setDigitContent(String digitContent) {
        this.digitContent = digitContent;
    }

    @JSONField(name = "digit_pos")
    public List<LFBankCardPos> getDigitPos() {
        return this.digitPos;
    }

    @JSONField(name = "digit_pos")
    public void setDigitPos(List<LFBankCardPos> digitPos) {
        this.digitPos = digitPos;
    }

    @JSONField(name = "rect")
    public LFBankCardPos getRect() {
        return this.rect;
    }

    @JSONField(name = "rect")
    public void setRect(LFBankCardPos rect) {
        this.rect = rect;
    }
}
