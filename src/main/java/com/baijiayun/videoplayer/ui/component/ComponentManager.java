package com.baijiayun.videoplayer.ui.component;

import android.content.Context;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * The components of a video view by key, in drawing order. A new manager holds the loading,
 * controller and error components. Adding or removing one updates the container it is set on.
 */
public class ComponentManager {
    private final LinkedHashMap<String, BaseComponent> components = new LinkedHashMap<>();
    private ComponentContainer container;

    public ComponentManager(Context context) {
        addComponent("loading_component", new LoadingComponent(context));
        addComponent("controller_component", new ControllerComponent(context));
        addComponent("error_component", new ErrorComponent(context));
    }

    public void addComponent(String key, BaseComponent component) {
        components.put(key, component);
        if (container != null) container.setComponentManager(this);
    }

    public void removeComponent(String key) {
        components.remove(key);
        if (container != null) container.setComponentManager(this);
    }

    void attach(ComponentContainer container) {
        this.container = container;
    }

    public BaseComponent getComponent(String key) {
        return components.get(key);
    }

    Collection<BaseComponent> getComponents() {
        return components.values();
    }
}
