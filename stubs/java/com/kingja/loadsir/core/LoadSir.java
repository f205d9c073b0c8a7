// Stand-in for LoadSir (com.kingja.loadsir.core), not served by the Maven registry here: the
// default set of page states (built once with beginBuilder()...commit()) and register(), which
// wraps an activity's content or a view in a LoadService.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LoadSir {

    private static volatile LoadSir defaultLoadSir;

    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        this.callbacks = Collections.unmodifiableMap(new LinkedHashMap<>(builder.callbacks));
        this.defaultCallback = builder.defaultCallback;
    }

    /** The set committed last; with none committed, only the content (success) state exists. */
    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) {
                    defaultLoadSir = new LoadSir(new Builder());
                }
            }
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Wraps target (an Activity, whose content view is taken, or a View) in a load layout that
     * takes its place in its parent, and shows the default state. A click on a state's layout
     * calls onReloadListener (which may be null).
     */
    public LoadService<?> register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<Object>(target, onReloadListener, callbacks, defaultCallback);
    }

    public static final class Builder {
        private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
        private Class<? extends Callback> defaultCallback;

        private Builder() {
        }

        public Builder addCallback(Callback callback) {
            callbacks.put(callback.getClass(), callback);
            return this;
        }

        /** The state shown as soon as a target is registered. */
        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /** Makes this set the one getDefault() gives. */
        public void commit() {
            defaultLoadSir = new LoadSir(this);
        }
    }
}
