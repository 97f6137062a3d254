/*
 * Top-level fastjson bean for a bank card result, filled through the annotated setters: one
 * LFBankCardItem nests under num_item, a list of float LFPoint values sits under corners, and the
 * other keys map to plain strings and ints. The key comes from each @JSONField and not from the
 * Java name, so renaming a field or accessor leaves the JSON contract unchanged. Editing the
 * annotation on only the getter or only the setter would make reading and writing use different
 * keys.
 */
package com.quavenor.firmbusiness.bankcardresult.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LFBankCardResult {

    /**
     * Status arrives as text while code is a separate int; an absent code key leaves code at 0,
     * the same as a literal 0.
     */
    private String status;

    private int valid;

    private int layout;

    /**
     * Null when the response has no num_item object, so callers must check before reading its
     * fields.
     */
    private LFBankCardItem numItem;

    /**
     * Keys bankname, bankid, cardname and cardtype carry no underscore, unlike num_item,
     * image_crop and request_id, so match each annotation exactly when adding keys.
     */
    private String bankName;

    private String bankId;

    private String cardName;

    private String cardType;

    private String holder;

    private String date;

    /**
     * Points here use float x and y, unlike the integer edges of LFBankCardPos; the list stays
     * null when corners is absent.
     */
    private List<LFPoint> corners;

    /**
     * Kept as the raw string from image_crop; no decoding happens in this class.
     */
    private String imageCrop;

    private int code;

    private String version;

    private String requestId;

    @JSONField(name = "status")
    public String getStatus() {
        return this.status;
    }

    @JSONField(name = "status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JSONField(name = "valid")
    public int getValid() {
        return this.valid;
    }

    @JSONField(name = "valid")
    public void setValid(int valid) {
        this.valid = valid;
    }

    @JSONField(name = "layout")
    public int getLayout() {
        return this.layout;
    }

    @JSONField(name = "layout")
    public void setLayout(int layout) {
        this.layout = layout;
    }

    @JSONField(name = "num_item")
    public LFBankCardItem getNumItem() {
        return this.numItem;
    }

    @JSONField(name = "num_item")
    public void setNumItem(LFBankCardItem numItem) {
        this.numItem = numItem;
    }

    @JSONField(name = "bankname")
    public String getBankName() {
        return this.bankName;
    }

    @JSONField(name = "bankname")
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @JSONField(name = "bankid")
    public String getBankId() {
        return this.bankId;
    }

    @JSONField(name = "bankid")
    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    @JSONField(name = "cardname")
    public String getCardName() {
        return this.cardName;
    }

    @JSONField(name = "cardname")
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    @JSONField(name = "cardtype")
    public String getCardType() {
        return this.cardType;
    }

    @JSONField(name = "cardtype")
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @JSONField(name = "holder")
    public String getHolder() {
        return this.holder;
    }

    @JSONField(name = "holder")
    public void setHolder(String holder) {
        this.holder = holder;
    }

    @JSONField(name = "date")
    public String getDate() {
        return this.date;
    }

    @JSONField(name = "date")
    public void setDate(String date) {
        this.date = date;
    }

    @JSONField(name = "corners")
    public List<LFPoint> getCorners() {
        return this.corners;
    }

    @JSONField(name = "corners")
    public void setCorners(List<LFPoint> corners) {
        this.corners = corners;
    }

    @JSONField(name = "image_crop")
    public String getImageCrop() {
        return this.imageCrop;
    }

    @JSONField(name = "image_crop")
    public void setImageCrop(String imageCrop) {
        this.imageCrop = imageCrop;
    }

    @JSONField(name = "code")
    public int getCode() {
        return this.code;
    }

    @JSONField(name = "code")
    public void setCode(int code) {
        this.code = code;
    }

    @JSONField(name = "version")
    public String getVersion() {
        return this.version;
    }

    @JSONField(name = "version")
    public void setVersion(String version) {
        this.version = version;
    }

    @JSONField(name = "request_id")
    public String getRequestId() {
        return this.requestId;
    }

    @JSONField(name = "request_id")
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
