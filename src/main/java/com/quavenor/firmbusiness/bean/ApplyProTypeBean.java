/*
 * Holds products with their fees and instalment options, and turns them into label lists for
 * pickers. pickerTypeString gives one product name per entry. pickerPeriodString gives the
 * instalment labels of the entry at a chosen index, so a position picked in the first list can be
 * passed straight to the second.
 */
package com.quavenor.firmbusiness.bean;

import java.util.ArrayList;
import java.util.List;

public class ApplyProTypeBean {

    public List<ProAndFeeAndInstListBean> proAndFeeAndInstList;

    /**
     * Keeps list order, so index i of the result matches entry i of proAndFeeAndInstList; throws
     * NullPointerException if that list or an entry's pubProDto is null.
     */
    public List<String> pickerTypeString() {
        List<String> strings = new ArrayList<>();
        for (ProAndFeeAndInstListBean proBean : proAndFeeAndInstList) {
            strings.add(proBean.pubProDto.prodName);
        }
        return strings;
    }

    /**
     * pos must be a valid index into proAndFeeAndInstList; each instNum gets the suffix 期, so "12"
     * becomes "12期".
     */
    public List<String> pickerPeriodString(int pos) {
        List<String> myList = new ArrayList<>();
        for (ProAndFeeAndInstListBean.InstNumListBean bean : proAndFeeAndInstList.get(pos).instNumList) {
            myList.add(bean.instNum + "期");
        }
        return myList;
    }


    public static class ProAndFeeAndInstListBean {

        public PubProDtoBean pubProDto;
        public List<InstNumListBean> instNumList;
        public List<FeeListBean> feeList;

        public static class PubProDtoBean {

            public String prodNo;
            public String prodName;
            public String startDate;
            public String endDate;
            public long instDate;
            public String prodTyp;
            public String prodStat;
            public String prodRemark;
            public int rat;
            public int minAmt;
            public int maxAmt;
            public String custType;
            public String saleChan;
            public String isPrepost;
            public Object prepostRat;
            public Object commAmt;
            public Object fstPayTyp;
            public Object fstPayVal;
            public Object repayNo;
            public String repayKind;
            public Object updtDate;
        }

        public static class InstNumListBean {

            public String instNum;
            public String fstPayTyp;
            public String fstPayVal;
        }

        public static class FeeListBean {

            public String feeNo;
            public String feeName;
        }
    }
}
