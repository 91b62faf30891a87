/*
 * Bridges one server response key into a Flowable. Each subscribe adds its emitter to a shared
 * list and registers a listener that sends every parsed model or error to all emitters in that
 * list. Cancelling an emitter removes it. When the last emitter leaves, the key, and its "s_" copy
 * when enabled, is unregistered.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livecore.network.LPWSServer;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;

/**
 * The Flowable twin of LPWSResponseEmitter: one server listener fans each response out to every
 * subscribed emitter, and is unregistered when the last emitter leaves.
 */
public class LPWSResponseEmitterFlowable<T> implements FlowableOnSubscribe<T> {
    private LPWSServer server;
    private String responseKey;
    private Class<T> clazz;
    private boolean supportSmallBlackboard;
    /**
     * This list is shared by all subscriptions made through this instance. Every listener
     * registered here fans out to all of them.
     */
    private ArrayList<FlowableEmitter<T>> emitterList = new ArrayList<>();

    public LPWSResponseEmitterFlowable(LPWSServer server, Class<T> clazz, String responseKey) {
        this(server, clazz, responseKey, false);
    }

    /** With supportSmallBlackboard the "s_" channel of the same key is listened to as well. */
    public LPWSResponseEmitterFlowable(LPWSServer server, Class<T> clazz, String responseKey, boolean supportSmallBlackboard) {
        this.server = server;
        this.clazz = clazz;
        this.responseKey = responseKey;
        this.supportSmallBlackboard = supportSmallBlackboard;
    }

    @Override
    public void subscribe(FlowableEmitter<T> emitter) throws Exception {
        // The emitter joins the list before the listener is registered, so it is already in the
        // list when the first response arrives.
        emitterList.add(emitter);
        LPWSServer.OnResponseModelListener<T> listener = new LPWSServer.OnResponseModelListener<T>() {
            @Override
            public void onResponseModel(T model) {
                // The loop runs over a copy, because an emitter's onNext may lead to its cancel
                // action removing it from emitterList mid-loop.
                for (FlowableEmitter<T> e : new ArrayList<>(emitterList)) {
                    e.onNext(model);
                }
            }

            @Override
            public void onError(Exception ex) {
                for (FlowableEmitter<T> e : new ArrayList<>(emitterList)) {
                    // Every emitter gets the error. A terminated emitter runs its cancel action,
                    // which removes it from the list.
                    e.onError(ex);
                }
            }
        };
        // Each subscribe registers its own listener for the key, and every such listener reaches
        // all emitters in the list.
        server.registerResponseListenerAndModel(clazz, listener, responseKey);
        if (supportSmallBlackboard) {
            // The "s_" key gets the same listener, so responses from both keys reach the same
            // emitters.
            server.registerResponseListenerAndModel(clazz, listener, "s_" + responseKey);
        }
        emitter.setCancellable(() -> {
            emitterList.remove(emitter);
            // The keys are unregistered only when no emitter remains. The call takes just the key,
            // so it happens once for all subscriptions.
            if (emitterList.isEmpty()) {
                server.unregisterResponseListener(responseKey);
                if (supportSmallBlackboard) {
                    server.unregisterResponseListener("s_" + responseKey);
                }
            }
        });
    }
}
