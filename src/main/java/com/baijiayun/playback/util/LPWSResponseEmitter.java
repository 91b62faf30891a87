/*
 * Fan-out bridge from LPWSServer to RxJava. Every subscribe adds its emitter to one shared list
 * and registers a listener for the key. Each listener pushes models to the whole list. Disposing
 * an emitter takes it out, and the last one out unsubscribes the key.
 */
package com.baijiayun.playback.util;

import com.baijiayun.playback.mockserver.LPWSServer;

import java.util.ArrayList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Subscribes to one response key of the server and hands each model to every subscribed emitter;
 * the key is dropped when the last emitter leaves.
 */
public class LPWSResponseEmitter<T> implements ObservableOnSubscribe<T> {
    private LPWSServer server;
    private Class<?> clazz;
    private String responseKey;
    private ArrayList<ObservableEmitter<T>> emitters = new ArrayList<>();

    public LPWSResponseEmitter(LPWSServer server, Class<?> clazz, String responseKey) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        emitters.add(emitter);
        server.subscribe((Class<T>) clazz, new LPWSServer.OnResponseModelListener<T>() {
            @Override
            public void onResponseModel(T model) {
                // Iterates a copy because an emitter's disposal during onNext removes it from the
                // list.
                for (ObservableEmitter<T> e : new ArrayList<>(emitters)) {
                    e.onNext(model);
                }
            }

            @Override
            public void onError(Exception ex) {
                for (ObservableEmitter<T> e : new ArrayList<>(emitters)) {
                    // An error goes to every emitter, not just this subscriber's, and each
                    // terminated emitter then runs its cancellable and leaves the list.
                    e.onError(ex);
                }
            }
        }, responseKey);
        // Runs on disposal and after termination; unsubscribe happens when this removal leaves the
        // list empty.
        emitter.setCancellable(() -> {
            emitters.remove(emitter);
            if (emitters.isEmpty()) {
                server.unsubscribe(responseKey);
            }
        });
    }
}
