/*
 * Turns a stream of BaseResponse wrappers into a stream of their payloads. Callers compose it onto
 * a Retrofit observable and then see only res or an error.
 */
package com.rennovia.bianzw.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * Unwraps res of an ok response; a failed one becomes a ServerException with the server's
     * message. Runs on io, delivers on the main thread.
     */
    public static <T> Observable.Transformer<BaseResponse<T>, T> handleResult() {
        return new Observable.Transformer<BaseResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseResponse<T>> source) {
                return source.flatMap(new Func1<BaseResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseResponse<T> response) {
                        if (response.success()) {
                            // RxJava 1 lets just carry null, so an ok response without a payload
                            // still reaches onNext, with null.
                            return Observable.just(response.res);
                        }
                        return Observable.error(new ServerException(response.message));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
