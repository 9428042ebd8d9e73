/*
 * Gives integer result codes 0 to 3 for a payment outcome. It also gives string keys under which
 * the result type, score, balance, owed amount, ids, price and failure text are stored and read.
 */
package com.dordatec.mellera.v3.bean.score;

public class PayResult {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_PENDING = 2;
    public static final int RESULT_CANCEL = 3;

    public static String KEY_RESULT_TYPE = "resultType";
    public static String KEY_PAY_SCORE = "payScore";
    public static String KEY_PAY_BALANCE = "payBalance";
    public static String KEY_PAY_OWE = "payOwe";
    public static String KEY_ID = "id";
    public static String KEY_PRODUCT_ID = "product_id";
    public static String KEY_ADDRESS_ID = "address_id";
    public static String KEY_YHD_PRICE = "yhdPrice";
    public static String KEY_FAIL_CONTENT = "fail_content";
}
