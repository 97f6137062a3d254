// Stand-in for the com.linkface card-scanning SDK, which can't be had: the bank card scanner
// screen, a form in place of the camera (see com.linkface.card.CardFormActivity for the hand-over
// contract). It asks for the card number; the handed-over "com.linkface.card.scanResult" is a
// BankCard with that number (spaces removed).
package com.linkface.bankcard;

import android.graphics.Color;

import com.linkface.card.CardFormActivity;
import com.linkface.ocr.bankcard.BankCard;

public class BankCardActivity extends CardFormActivity {

    /** View id of the card number field (a plain int, not a resource). */
    public static final int ID_NUMBER = 0x4c462001;

    @Override
    protected String[] fieldLabels() {
        return new String[]{"银行卡号"};
    }

    @Override
    protected String[] fieldHints() {
        return new String[]{"6222 0202 0011 2233 445"};
    }

    @Override
    protected int[] fieldIds() {
        return new int[]{ID_NUMBER};
    }

    @Override
    protected Object makeCard(String[] values) {
        return new BankCard(values[0].replaceAll("\\s+", ""));
    }

    @Override
    protected int cardColor() {
        return Color.rgb(0xF2, 0xE2, 0xB8);
    }
}
