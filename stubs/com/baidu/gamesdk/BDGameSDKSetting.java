// Baidu game SDK stand-in, not the real SDK: init's settings; it reads only the app key.
package com.baidu.gamesdk;

public class BDGameSDKSetting {
    public enum Domain { RELEASE }
    public enum Orientation { PORTRAIT }

    String appKey;

    public void setAppID(int appId) {}
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setDomain(Domain domain) {}
    public void setOrientation(Orientation orientation) {}
}
