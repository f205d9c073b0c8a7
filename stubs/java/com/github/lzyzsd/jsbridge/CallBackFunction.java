// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge), not served by the Maven
// registry here: carries one answer across the bridge (native to page, or page to native).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
