// Baidu platform SDK stand-in, not the real SDK: the order that pay takes; the stand-in reads none of it.
package com.baidu.platformsdk;

public class PayOrderInfo {
    public void setCooperatorOrderSerial(String serial) {}
    public void setProductName(String name) {}
    public void setTotalPriceCent(long cents) {}
    public void setRatio(int ratio) {}
    public void setExtInfo(String info) {}
    public void setCpUid(String uid) {}
}
