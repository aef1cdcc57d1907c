/*
 * Contract for registering RxJava Subscriptions with addSubscribe and releasing them with
 * unSubscribe.
 */
package com.rennovia.bianzw.gaodemap.delegate;

import rx.Subscription;

public interface IBaseBizDelegate {

    void addSubscribe(Subscription subscription);

    void unSubscribe();
}
