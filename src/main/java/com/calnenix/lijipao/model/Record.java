package com.calnenix.lijipao.model;

import com.google.gson.annotations.SerializedName;

public class Record extends BaseModel {

    public String title;
    public String desc;
    public long createTime;
    public float money;
    public RecordType type;
    public boolean income;
    public int isRefund; // 0:没有退款金额， 1：有退款金额

    public enum RecordType {

        /**
         * Gson maps the JSON strings "0" to "3" onto these constants.
         */
        @SerializedName("0")
        REFUND(0),   //退赏
        @SerializedName("1")
        IN(1),      //收入
        @SerializedName("2")
        OUT(2),     //支出
        @SerializedName("3")
        WITHDRAW(3);  //提现

        public int value;

        RecordType(int value) {
            this.value = value;
        }

        /**
         * Gives the numeric code, e.g. WITHDRAW gives "3".
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
