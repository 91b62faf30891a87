/*
 * Holds one value and pushes each change made through setParameter to registered listeners on the
 * setting thread. newObservableOfParameterChanged turns that push into a Flowable: subscribing
 * registers a listener that forwards values to the subscriber, and cancelling removes it. Only
 * changes after subscription are emitted, never the current value. With LATEST backpressure, a
 * slow subscriber sees just the newest pending value.
 */
package com.baijiayun.livecore.utils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LPKVOSubject<T> {
    T parameter;

    public LPKVOSubject() {
    }

    public LPKVOSubject(T parameter) {
        this.parameter = parameter;
    }

    public T getParameter() {
        return parameter;
    }

    public Flowable<T> newObservableOfParameterChanged() {
        return Flowable.create(new LPKVOFlowableOnSubscribe(this), BackpressureStrategy.LATEST);
    }

    void notifyParameterChanged() {
        if (mParameterChangedListeners != null && mParameterChangedListeners.size() > 0) {
            // Runs synchronously on the caller's thread and passes each listener the current
            // value. Iterating the concurrent queue tolerates listeners being added or removed at
            // the same time.
            Flowable.fromIterable(mParameterChangedListeners)
                    .subscribe(listener -> listener.onParameterChanged(getParameter()));
        }
    }

    protected void registerParameterChangedListener(OnParameterChangedListener<T> listener) {
        if (mParameterChangedListeners == null) {
            mParameterChangedListeners = new ConcurrentLinkedQueue<>();
        }
        // A null listener is ignored, and a listener added twice is notified twice.
        if (listener != null) {
            mParameterChangedListeners.add(listener);
        }
    }

    public void setParameter(T parameter) {
        this.parameter = parameter;
        notifyParameterChanged();
    }

    public void setParameterWithoutNotify(T parameter) {
        // Stores the value without notifying, so existing subscribers never see it unless
        // setParameter is called later.
        this.parameter = parameter;
    }

    protected void unregisterParameterChangedListener(OnParameterChangedListener<T> listener) {
        if (mParameterChangedListeners != null) {
            mParameterChangedListeners.remove(listener);
        }
    }

    public static class LPKVOFlowableOnSubscribe<T> implements FlowableOnSubscribe<T> {

        WeakReference<LPKVOSubject> mParameter;

        LPKVOFlowableOnSubscribe(LPKVOSubject subject) {
            // Holds the subject weakly, so an unsubscribed Flowable does not keep it alive. If the
            // subject has been collected by subscribe time, the Flowable never emits or completes.
            mParameter = new WeakReference<>(subject);
        }

        @Override
        public void subscribe(FlowableEmitter<T> emitter) throws Exception {
            LPKVOSubject subject = mParameter.get();
            if (subject == null) {
                return;
            }
            LPKVOSubject.OnParameterChangedListener<T> listener = emitter::onNext;
            subject.registerParameterChangedListener(listener);
            emitter.setCancellable(() -> {
                if (mParameter == null) {
                    return;
                }
                LPKVOSubject subject1 = mParameter.get();
                if (subject1 == null) {
                    return;
                }
                subject1.unregisterParameterChangedListener(listener);
            });
        }
    }


    private ConcurrentLinkedQueue<OnParameterChangedListener<T>> mParameterChangedListeners;

    // Observer Interface
    public interface OnParameterChangedListener<T> {
        void onParameterChanged(T value);
    }
}
