// Baidu game SDK stand-in, not the real SDK: a callback with a result code.
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
