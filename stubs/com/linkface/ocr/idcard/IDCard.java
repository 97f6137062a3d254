// Stand-in for the com.linkface card-scanning SDK, which can't be had: the result of one ID card
// side scan. The stand-in scanner (IDCardActivity) fills it from what the person typed. The front
// side has name, nation, number and address; the back side has authority and validity; the other getters
// give null. getCardResult() is the raw result as UTF-8 JSON text, e.g.
//   {"type":"idcard","side":"front","name":"张三","nation":"汉","number":"110101199001011234","address":"北京市..."}
//   {"type":"idcard","side":"back","authority":"北京市公安局","validity":"20150101-20350101"}
package com.linkface.ocr.idcard;

import com.alibaba.fastjson.JSONObject;
import com.linkface.idcard.IDCardRecognizer;

import java.nio.charset.Charset;

public class IDCard {

    private final IDCardRecognizer.Mode side;
    private final String name;
    private final String nation;
    private final String number;
    private final String address;
    private final String authority;
    private final String validity;

    public IDCard(IDCardRecognizer.Mode side, String name, String nation, String number, String address,
                  String authority, String validity) {
        this.side = side;
        this.name = name;
        this.nation = nation;
        this.number = number;
        this.address = address;
        this.authority = authority;
        this.validity = validity;
    }

    public String getStrName() {
        return name;
    }

    public String getStrID() {
        return number;
    }

    public String getStrAddress() {
        return address;
    }

    public String getStrAuthority() {
        return authority;
    }

    public String getStrValidity() {
        return validity;
    }

    /** Raw result: the fields above as UTF-8 JSON text (keys as in the class comment). */
    public byte[] getCardResult() {
        JSONObject json = new JSONObject(true);
        json.put("type", "idcard");
        json.put("side", side == IDCardRecognizer.Mode.BACK ? "back" : "front");
        putIfSet(json, "name", name);
        putIfSet(json, "nation", nation);
        putIfSet(json, "number", number);
        putIfSet(json, "address", address);
        putIfSet(json, "authority", authority);
        putIfSet(json, "validity", validity);
        return json.toJSONString().getBytes(Charset.forName("UTF-8"));
    }

    private static void putIfSet(JSONObject json, String key, String value) {
        if (value != null) {
            json.put(key, value);
        }
    }
}
