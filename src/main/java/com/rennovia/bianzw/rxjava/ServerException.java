/*
 * Checked exception whose message RxSubscriber passes on as the error text shown to the user.
 */
package com.rennovia.bianzw.rxjava;

public class ServerException extends Exception {

    public ServerException(String detailMessage) {
        super(detailMessage);
    }
}
