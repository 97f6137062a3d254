package com.quavenor.firmbusiness.bean;

import android.os.Parcel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.UUID;

/**
 * Object capturing details pertaining to bank cards
 */
public class LFBankCardViewData implements Serializable{

    /**
     * String format of the credit card number
     */
    private String number;

    /**
     * Name of bank inferred from the BIN
     */
    private String bankNameString;

    /**
     * Bank Identification Number
     */
    private String bankIDString;

    /**
     * Readable name of the card
     */
    private String cardNameString;

    /**
     * Debit/Credit and international network
     */
    private String cardTypeString;

    /*
     * Number Position and rectangle size
     */
    private int[] digitsPos;
    /**
     * numRectPos and digitsPos are handed out and stored as the same array object, not copied, so
     * editing a returned array changes this object.
     */
    private int[] numRectPos;

    /**
     * A new random id for every instance, including ones restored from a parcel; it is shown in
     * toString but never written to a parcel.
     */
    String                scanId   = UUID.randomUUID().toString();
    /**
     * Sixteen slots, one per digit position. The parcel constructor never restores xoff, yoff or
     * flipped.
     */
    int[] xoff = new int[16];
    int yoff;
    static private final String TAG = LFBankCardViewData.class.getSimpleName();


    /**
     * store the underline positions of the card number
     * 卡号上下划线位置
     */
    private int[] gapIndex;
    boolean flipped = false;

    /**
     * Initialize empty CreditCard object
     * 新创建一个卡对象
     */
    public LFBankCardViewData() {
    }

    /**
     * Restore the card fields from a parcel
     */
    private LFBankCardViewData(Parcel parcel) {
        // Fields are read in a fixed order: five strings, then digitsPos, numRectPos and gapIndex.
        // Any writer has to use exactly this order or the fields shift.
        number = parcel.readString();
        bankNameString = parcel.readString();
        bankIDString = parcel.readString();
        cardNameString = parcel.readString();
        cardTypeString = parcel.readString();
        digitsPos = parcel.createIntArray();
        numRectPos = parcel.createIntArray();
        gapIndex = parcel.createIntArray();
    }

    /**
     * Return the number of the credit card
     * 返回卡的数字
     * @return String number
     */
    public String getNumber() {
        return number;
    }

    /**
     * Set the number of the credit card
     * 设置卡号数
     * @param number Number of the card 卡的号码
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Get the name of the bank issuing the card
     * 返回发行卡的银行的名字
     * @return Bank name
     */
    public String getBankName() {
        return bankNameString;
    }

    /**
     * Sets the name of the bank issuing the card
     * @param bankNameString Bank name
     */
    public void setBankName(String bankNameString) {
        this.bankNameString = bankNameString;
    }

    /**
     * Get the BIN
     * 返回银行的ＩＤ标识
     * @return Bank identification number
     */
    public String getBankIdentificationNumber() {
        return bankIDString;
    }

    /**
     * Set the bank card BIN
     * 设置银行卡的ＢＩＮ
     * @param bankIDString bank identification number
     */
    public void setBankID(String bankIDString) {
        this.bankIDString = bankIDString;
    }

    /**
     * Get the name of the credit card
     * 返回卡的名字
     * @return Name of the card
     */
    public String getCardName() {
        return cardNameString;
    }

    /**
     * Set the name of the credit card
     * 设置卡的名字
     * @param cardNameString Credit cad name
     */
    public void setCardName(String cardNameString) {
        this.cardNameString = cardNameString;
    }

    /**
     * Get the kind of the credit card
     * 返回卡的类型
     * @return Kind of Credit card
     */
    public String getCardType() {
        return cardTypeString;
    }

    /**
     * Set the kind of the credit card
     * 设置卡的类型
     * @param cardTypeString Kind of the card
     */
    public void setCardType(String cardTypeString) {
        this.cardTypeString = cardTypeString;
    }

    /**
     * Return the corner position of the number on the card
     * 返回卡号在卡上的位置
     * @return number box position
     */
    public int[] getDigitsPos() {
        return digitsPos;
    }

    /**
     * Set the corner position of the number on the card
     * @param digitsPos corner points
     */
    public void setDigitsPos(int[] digitsPos) {
        this.digitsPos = digitsPos;
    }

    /**
     * Return the position aspect ratio of the bounding box for the number
     * 返回卡号横向比例
     * @return number box aspect ratio
     */
    public int[] getNumRectPos() {
        return numRectPos;
    }

    /**
     * Set the aspect ratio of the bounding box around the number of the card
     * @param numRectPos aspect ratio
     */
    public void setNumRectPos(int[] numRectPos) {
        this.numRectPos = numRectPos;
    }

    /**
     * Get the position of the underlines
     * @return number gap indices
     */
    private int[] getGapIndex() {
        // Private and not called in this class; gapIndex is reached only through setGapIndex and
        // toString.
        return gapIndex;
    }

    /**
     * Set the position of the underlines
     * @param gapIndex number gap indices
     */
    public void setGapIndex(int[] gapIndex) {
        this.gapIndex = gapIndex;
    }

    @Override
    public String toString() {
        // Prints the full card number, so the output of this string must be kept out of logs.
        return "LFBankCardViewData{" +
            "number='" + number + '\'' +
            ", bankNameString='" + bankNameString + '\'' +
            ", bankIDString='" + bankIDString + '\'' +
            ", cardNameString='" + cardNameString + '\'' +
            ", cardTypeString='" + cardTypeString + '\'' +
            ", digitsPos=" + Arrays.toString(digitsPos) +
            ", numRectPos=" + Arrays.toString(numRectPos) +
            ", gapIndex=" + Arrays.toString(gapIndex) +
            ", scanId='" + scanId + '\'' +
            ", flipped=" + flipped +
            ", yoff=" + yoff +
            ", xoff=" + Arrays.toString(xoff) +
            '}';
    }
}
