// Stand-in for the Baidu game SDK, not the real one: a callback with a result code.
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
