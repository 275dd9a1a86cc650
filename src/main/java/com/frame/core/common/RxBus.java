/*
 * Process-wide event bus built on one RxJava subject: post pushes any object to current
 * subscribers, and toObservable lets callers subscribe to every event or filter by type.
 */
package com.frame.core.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * information:全局的事件bus
 *
 */
public class RxBus {

    /**
     * The holder class is loaded on the first getInstance call, so the bus is created lazily and
     * only once without explicit locking.
     */
    private static class Holder {
        public static final RxBus BUS = new RxBus();
    }

    public static RxBus getInstance() {
        return Holder.BUS;
    }

    public final Subject<Object> mBus;

    public boolean hasObservers() {
        return mBus.hasObservers();
    }

    private RxBus() {
        // PublishSubject only delivers events posted after a subscription starts; toSerialized
        // makes post safe to call from several threads at once.
        mBus = PublishSubject.create().toSerialized();
    }

    public void post(Object obj) {
        mBus.onNext(obj);
    }

    public Observable<Object> toObservable() {
        return mBus;
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        // ofType passes on events that are instances of tClass and casts them, so subscribers for
        // a supertype also receive subtype events.
        return mBus.ofType(tClass);
    }

}
