/*
 * Generic envelope for a server reply, holding a code, a message, the payload in res, an ok flag
 * and a total count.
 */
package com.rennovia.bianzw.rxjava;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public String returnCode;
    public String message;
    public T res;
    public boolean ok;
    public int total;

    /**
     * Success depends only on ok, not on returnCode.
     */
    public boolean success() {
        return ok;
    }

    @Override
    public String toString() {
        // total is not included in this text.
        return "BaseRespose{" +
                "code='" + returnCode + '\'' +
                ", msg='" + message + '\'' +
                ", ok='" + ok + '\'' +
                ", res=" + res +
                '}';
    }
}
