/*
 * Sends a scanned bank card's raw result to a remote parse API and turns the JSON reply into view
 * data for a caller's listener. The constructor points CardResultApi at the endpoint, so it must
 * run before parseCard. parseCard then routes the reply to onMessage or onError, and convertResult
 * maps the parsed fields.
 */
package com.quavenor.firmbusiness.bankcardresult;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quavenor.firmbusiness.bankcardresult.data.LFBankCardResult;
import com.quavenor.firmbusiness.bankcardresult.utils.ApiListener;
import com.quavenor.firmbusiness.bankcardresult.utils.CardResultApi;
import com.quavenor.firmbusiness.bean.LFBankCardViewData;
import com.linkface.ocr.bankcard.BankCard;
import com.linkface.utils.LFLog;

public class CardResultPresenter {

    private static final String TAG = "LFCardResultPresenter";

    private static String APP_ID     = "YOUR_APP_ID";
    private static String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * The base host comes from the firmbusiness.cardApiUrl system property when it is set; the
     * parse path is always appended.
     */
    private static final String API_URL = System.getProperty("firmbusiness.cardApiUrl", "https://cloudapi.linkface.cn") + "/ocr/parse_bankcard_ocr_result";
    public CardResultPresenter() {
        LFLog.i(TAG, "LFCardResultPresenter", "online");
        CardResultApi.setApiUrl(API_URL);
    }

    public void parseCard(BankCard cardResult, ResultListener listener) {
        CardResultApi.requestCardResult(APP_ID, APP_SECRET, cardResult.getCardResult(), new ApiListener() {
            @Override
            public void onMessage(String msg) {
                // An empty reply is reported as a parse failure instead of being passed to JSON
                // parsing.
                if (!TextUtils.isEmpty(msg)) {
                    LFBankCardResult result = JSON.parseObject(msg, LFBankCardResult.class);
                    LFBankCardViewData viewData = convertResult(result);
                    // The listener may be null; the reply is then parsed but dropped.
                    if (listener != null) {
                        listener.onSuccess(viewData);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure("解析数据失败");
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                Log.d(TAG, "decodeCardResult" + "failed" + "error" + errorMsg);
                String showMsg = errorMsg;
                // With no error text, a generic network message is shown instead.
                if (TextUtils.isEmpty(errorMsg)) {
                    showMsg = "网络异常, 请稍后重试";
                }
                if (listener != null) {
                    listener.onFailure(showMsg);
                }
            }
        });
    }

    /**
     * Returns an empty view-data object for a null result, so callers never get null back.
     */
    public LFBankCardViewData convertResult(LFBankCardResult result) {
        LFBankCardViewData data = new LFBankCardViewData();
        if (result != null) {
            // A result with no number item (a card not recognised) leaves the number empty.
            if (result.getNumItem() != null) data.setNumber(result.getNumItem().getDigitContent());
            data.setBankName(result.getBankName());
            data.setBankID(result.getBankId());
            data.setCardName(result.getCardName());
            data.setCardType(result.getCardType());
        }
        return data;
    }


    /**
     * Receives either the converted card data or a message to show.
     */
    public interface ResultListener {
        void onSuccess(LFBankCardViewData viewData);

        void onFailure(String msg);
    }
}
