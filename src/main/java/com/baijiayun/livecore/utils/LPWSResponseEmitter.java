/*
 * Turns websocket responses for one response key into an RxJava Observable of a model class. Each
 * subscription adds its emitter to a shared list and registers a listener with the server, and
 * that listener forwards every parsed model or error to all emitters in the list. Cancelling a
 * subscription removes its emitter and unregisters the key once no emitters remain.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.network.LPWSServer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class LPWSResponseEmitter<T> implements ObservableOnSubscribe<T> {
    private LPWSServer server;
    private String responseKey;
    private Class<T> clazz;
    private ArrayList<ObservableEmitter<T>> observableEmitterList;
    /**
     * When true, the same listener is also registered on the key prefixed with "s_", the
     * small-blackboard channel, and released from it on the last cancel.
     */
    private boolean supportSmallBlackboard;

    public LPWSResponseEmitter(LPWSServer server, Class<T> clazz, String responseKey) {
        this(server, clazz, responseKey, false);
    }

    public LPWSResponseEmitter(LPWSServer server, Class<T> clazz, String responseKey, boolean supportSmallBlackboard) {
        this.server = server;
        this.responseKey = responseKey;
        this.clazz = clazz;
        this.supportSmallBlackboard = supportSmallBlackboard;

        observableEmitterList = new ArrayList<>();
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
        observableEmitterList.add(emitter);
        LPWSServer.OnResponseModelListener listener = new LPWSServer.OnResponseModelListener<T>() {
            @Override
            public void onResponseModel(T model) {
                for (ObservableEmitter<T> observableEmitter : observableEmitterList) {
                    observableEmitter.onNext(model);
                }
            }
            @Override
            public void onError(Exception e) {
                // Loops over a copy because an emitter's onError can dispose it and run its
                // cancellable, which removes it from the list mid-loop.
                for (ObservableEmitter<T> observableEmitter : new ArrayList<>(observableEmitterList)) {
                    observableEmitter.onError(e);
                }
            }
        };
        server.registerResponseListenerAndModel(clazz, listener, responseKey);
        /**当websocket支持小黑板时，需要订阅小黑板的通道**/
        if (supportSmallBlackboard) {
            server.registerResponseListenerAndModel(clazz, listener, "s_" + responseKey);
        }
        // Runs on dispose; the server keys are released only after the last emitter leaves, so
        // remaining subscribers keep receiving responses.
        emitter.setCancellable(() -> {
            emitter.onComplete();
            observableEmitterList.remove(emitter);
            if (observableEmitterList.isEmpty()) {
                server.unregisterResponseListener(responseKey);
                if (supportSmallBlackboard) {
                    server.unregisterResponseListener("s_" + responseKey);
                }
            }
        });
    }
}
