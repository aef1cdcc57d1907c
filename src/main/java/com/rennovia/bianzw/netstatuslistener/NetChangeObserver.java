/*
 * Empty callbacks for network loss and connection; the connect callback receives the detected
 * network type.
 */
package com.rennovia.bianzw.netstatuslistener;

public class NetChangeObserver {
    //如果需要监听网络状态改变则需要集成此类
    public void onNetDisConnect() {
    }

    public void onNetConnected(NetUtils.NetType type) {
    }
}
