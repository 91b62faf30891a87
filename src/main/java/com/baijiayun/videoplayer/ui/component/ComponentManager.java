/*
 * Keeps components under string keys in a LinkedHashMap. Insertion order is therefore both the
 * dispatch order and the drawing order in ComponentContainer.
 */
package com.baijiayun.videoplayer.ui.component;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The components of a video view by key, in drawing order. A new manager holds the loading,
 * controller and error components.
 */
public class ComponentManager {
    /**
     * Putting an existing key replaces the component but keeps its old position. Removing a key
     * and adding it again moves the component to the end.
     */
    private final LinkedHashMap<String, BaseComponent> components = new LinkedHashMap<>();

    public ComponentManager(Context context) {
        addComponent("loading_component", new LoadingComponent(context));
        addComponent("controller_component", new ControllerComponent(context));
        addComponent("error_component", new ErrorComponent(context));
    }

    /**
     * The container adds views only in setComponentManager, so a change shows only after the
     * manager is set on it again.
     */
    public void addComponent(String key, BaseComponent component) {
        components.put(key, component);
    }

    public void removeComponent(String key) {
        components.remove(key);
    }

    public BaseComponent getComponent(String key) {
        return components.get(key);
    }

    Collection<BaseComponent> getComponents() {
        // This is a live view of the map. Adding or removing during a dispatch loop would throw
        // ConcurrentModificationException.
        return components.values();
    }
}
