/*
 * Holds loan application state: loan account terms, customer identity data, sale source and staff
 * number. Only LoanacctincmdBean implements Parcelable, so that part alone can be written into a
 * Parcel; the outer bean and CustinfocmdBean cannot. Every loan value, amount and instalment count
 * included, is stored as a string.
 */
package com.quavenor.firmbusiness.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalConsumnStateBean {

    public LoanacctincmdBean loanacctincmd;
    public CustinfocmdBean custinfocmd;
    public String saleSource;
    public String staffNo;

    public static class LoanacctincmdBean implements Parcelable {

        public String instNum;
        public String loanAmt;
        public String loanNo;
        public String loanTyp;
        public String loanUse;
        public String prodNo;
        public String strSeleFees;

        @Override
        public int describeContents() {
            // No file descriptors are written, so this returns 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor; a new field has
            // to go at the same position in both places.
            dest.writeString(this.instNum);
            dest.writeString(this.loanAmt);
            dest.writeString(this.loanNo);
            dest.writeString(this.loanTyp);
            dest.writeString(this.loanUse);
            dest.writeString(this.prodNo);
            dest.writeString(this.strSeleFees);
        }

        public LoanacctincmdBean() {
        }

        /**
         * Reads the seven strings back in the order writeToParcel wrote them.
         */
        protected LoanacctincmdBean(Parcel in) {
            this.instNum = in.readString();
            this.loanAmt = in.readString();
            this.loanNo = in.readString();
            this.loanTyp = in.readString();
            this.loanUse = in.readString();
            this.prodNo = in.readString();
            this.strSeleFees = in.readString();
        }

        /**
         * The Parcelable contract requires this field, and the platform looks it up by this exact
         * name.
         */
        public static final Parcelable.Creator<LoanacctincmdBean> CREATOR = new Parcelable.Creator<LoanacctincmdBean>() {
            @Override
            public LoanacctincmdBean createFromParcel(Parcel source) {
                return new LoanacctincmdBean(source);
            }

            @Override
            public LoanacctincmdBean[] newArray(int size) {
                return new LoanacctincmdBean[size];
            }
        };
    }

    public static class CustinfocmdBean {

        public String custName;
        public String certIssuOrg;
        public String custType;
        public String certNo;
        public String certValidDate;
        public String ethnic;
        public String phoneNo;
        public String regAddr;

    }
}
