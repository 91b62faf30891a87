/*
 * Same fan-out as LPWSResponseEmitter onto Flowable emitters: a shared list, delivery over a copy,
 * and the key unsubscribed when the last emitter leaves.
 */
package com.baijiayun.playback.util;

import com.baijiayun.playback.mockserver.LPWSServer;

import java.util.ArrayList;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * The Flowable twin of LPWSResponseEmitter. The list keys hand on a whole batch, so T may be a
 * list of the parsed class.
 */
public class LPWSResponseEmitterFlowable<T> implements FlowableOnSubscribe<T> {
    private LPWSServer server;
    private Class<?> clazz;
    private String responseKey;
    private ArrayList<FlowableEmitter<T>> emitters = new ArrayList<>();

    public LPWSResponseEmitterFlowable(LPWSServer server, Class<?> clazz, String responseKey) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void subscribe(FlowableEmitter<T> emitter) {
        emitters.add(emitter);
        server.subscribe((Class<T>) clazz, new LPWSServer.OnResponseModelListener<T>() {
            @Override
            public void onResponseModel(T model) {
                // Pushes without checking requested demand; the backpressure strategy chosen at
                // Flowable.create decides what happens when a subscriber is slow.
                for (FlowableEmitter<T> e : new ArrayList<>(emitters)) {
                    e.onNext(model);
                }
            }

            @Override
            public void onError(Exception ex) {
                // An error terminates every emitter in the list, and each one's cancellable then
                // removes it.
                for (FlowableEmitter<T> e : new ArrayList<>(emitters)) {
                    e.onError(ex);
                }
            }
        }, responseKey);
        // Runs on cancellation and after termination; the emptied list triggers unsubscribe.
        emitter.setCancellable(() -> {
            emitters.remove(emitter);
            if (emitters.isEmpty()) {
                server.unsubscribe(responseKey);
            }
        });
    }
}
