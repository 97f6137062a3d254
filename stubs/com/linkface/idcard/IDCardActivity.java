// Stand-in for the com.linkface card-scanning SDK, which can't be had: the ID card scanner screen,
// a form in place of the camera (see com.linkface.card.CardFormActivity for the hand-over contract).
// Extra "com.linkface.idcard.recognizeMode" (IDCardRecognizer.Mode, default FRONT) picks the side:
// FRONT asks for name, nation, ID number and address; BACK for issuing authority and validity. The
// handed-over "com.linkface.card.scanResult" is an IDCard.
package com.linkface.idcard;

import android.graphics.Color;

import com.linkface.card.CardFormActivity;
import com.linkface.ocr.idcard.IDCard;

public class IDCardActivity extends CardFormActivity {

    public static final String EXTRA_RECOGNIZE_MODE = "com.linkface.idcard.recognizeMode";

    /** View ids of the form's fields (plain ints, not resources). */
    public static final int ID_NAME = 0x4c461001;
    public static final int ID_NUMBER = 0x4c461002;
    public static final int ID_ADDRESS = 0x4c461003;
    public static final int ID_AUTHORITY = 0x4c461004;
    public static final int ID_VALIDITY = 0x4c461005;
    public static final int ID_NATION = 0x4c461006;

    private boolean back() {
        return getIntent().getSerializableExtra(EXTRA_RECOGNIZE_MODE) == IDCardRecognizer.Mode.BACK;
    }

    @Override
    protected String[] fieldLabels() {
        return back() ? new String[]{"签发机关", "有效期限"} : new String[]{"姓名", "民族", "公民身份号码", "住址"};
    }

    @Override
    protected String[] fieldHints() {
        return back() ? new String[]{"北京市公安局东城分局", "20150101-20350101"}
                : new String[]{"张三", "汉", "110101199001011234", "北京市东城区某某路1号"};
    }

    @Override
    protected int[] fieldIds() {
        return back() ? new int[]{ID_AUTHORITY, ID_VALIDITY} : new int[]{ID_NAME, ID_NATION, ID_NUMBER, ID_ADDRESS};
    }

    @Override
    protected Object makeCard(String[] values) {
        if (back()) {
            return new IDCard(IDCardRecognizer.Mode.BACK, null, null, null, null, values[0], values[1]);
        }
        return new IDCard(IDCardRecognizer.Mode.FRONT, values[0], values[1], values[2], values[3], null, null);
    }

    @Override
    protected int cardColor() {
        return back() ? Color.rgb(0xD8, 0xEE, 0xD8) : Color.rgb(0xD6, 0xE6, 0xF5);
    }
}
