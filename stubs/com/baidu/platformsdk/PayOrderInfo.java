// Stand-in for the Baidu platform SDK (not the real SDK): the order handed to pay.
package com.baidu.platformsdk;

public class PayOrderInfo {
    private String cooperatorOrderSerial, productName, extInfo, cpUid;
    private long totalPriceCent;
    private int ratio;

    public void setCooperatorOrderSerial(String value) { cooperatorOrderSerial = value; }
    public void setProductName(String value) { productName = value; }
    public void setTotalPriceCent(long value) { totalPriceCent = value; }
    public void setRatio(int value) { ratio = value; }
    public void setExtInfo(String value) { extInfo = value; }
    public void setCpUid(String value) { cpUid = value; }
}
