// Stand-in for the com.linkface card-scanning SDK, which can't be had: the result of a bank card
// scan. The stand-in scanner (BankCardActivity) fills it with the number the person typed (spaces
// removed). getCardResult() is the raw result the app sends to the card parse API, as UTF-8 JSON
// text: {"type":"bankcard","number":"6222020200112233445"}
package com.linkface.ocr.bankcard;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

public class BankCard {

    private final String number;

    public BankCard(String number) {
        this.number = number;
    }

    /** Raw result: {"type":"bankcard","number":...} as UTF-8 JSON text. */
    public byte[] getCardResult() {
        JSONObject json = new JSONObject(true);
        json.put("type", "bankcard");
        json.put("number", number);
        return json.toJSONString().getBytes(Charset.forName("UTF-8"));
    }
}
