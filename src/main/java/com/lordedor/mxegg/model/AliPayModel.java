/*
 * Carries in data the string that is handed to Alipay. PayResult turns the result map from
 * PayTask.payV2 into three string fields.
 */
package com.lordedor.mxegg.model;

import com.module.base.net.BaseModel;

import java.util.Map;

public class AliPayModel extends BaseModel {
    private String data;                //支付宝orderInfo

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * 支付宝PayTask.payV2返回的结果
     */
    public static class PayResult {
        private String resultStatus;            //9000=支付成功
        private String result;
        private String memo;

        /**
         * A null map leaves all three fields null instead of throwing. A key the map lacks also
         * gives null, because Map.get returns null for a missing key.
         */
        public PayResult(Map<String, String> rawResult) {
            if (rawResult == null) {
                return;
            }
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getResult() {
            return result;
        }

        public String getMemo() {
            return memo;
        }

        @Override
        public String toString() {
            // Builds a log line with each field inside braces; a null field prints as null, e.g.
            // resultStatus={9000};memo={null};...
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
    }
}
