// Stand-in for the Baidu platform SDK, not the real one: the order that pay takes.
package com.baidu.platformsdk;

public class PayOrderInfo {
    private String cooperatorOrderSerial, productName, extInfo, cpUid;
    private long totalPriceCent;
    private int ratio;

    public void setCooperatorOrderSerial(String v) { cooperatorOrderSerial = v; }
    public void setProductName(String v) { productName = v; }
    public void setTotalPriceCent(long v) { totalPriceCent = v; }
    public void setRatio(int v) { ratio = v; }
    public void setExtInfo(String v) { extInfo = v; }
    public void setCpUid(String v) { cpUid = v; }
}
