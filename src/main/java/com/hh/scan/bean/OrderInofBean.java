/*
 * Holds the data of createOrder's answer, which ApiRequests.createOrder unwraps to OrderInfoBean.
 * The fields have no setters and are filled from JSON keys of the same names. WeChat payments use
 * appid through sign, and Alipay uses orderString.
 */
package com.hh.scan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer of createOrder: the order's payment parameters (WeChat's fields, or Alipay's
 * orderString).
 */
public class OrderInofBean implements Serializable {
    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as the String the answer carries.
         */
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and this Gson annotation maps
         * it to the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;
        private String orderString;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderString() {
            return orderString;
        }
    }
}
