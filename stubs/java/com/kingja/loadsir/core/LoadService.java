// Stand-in for LoadSir's LoadService (com.kingja.loadsir.core), not served by the Maven registry
// here: the load layout (a FrameLayout put in place of the target) and showCallback(), which
// shows a state's layout over the content or the content itself.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

/** T is unused here; it is kept because callers declare {@code LoadService<*>}. */
public final class LoadService<T> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private final View content;
    private final FrameLayout loadLayout;

    LoadService(Object target, Callback.OnReloadListener onReloadListener,
                Map<Class<? extends Callback>, Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;

        ViewGroup parent;
        if (target instanceof Activity) {
            parent = ((Activity) target).findViewById(android.R.id.content);
            content = parent == null ? null : parent.getChildAt(0);
            if (content == null) {
                throw new IllegalStateException("register the activity after setContentView");
            }
        } else if (target instanceof View) {
            content = (View) target;
            parent = content.getParent() instanceof ViewGroup ? (ViewGroup) content.getParent() : null;
        } else {
            throw new IllegalArgumentException("LoadSir target must be an Activity or a View: " + target);
        }

        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        loadLayout = new FrameLayout(content.getContext());
        if (parent != null) {
            int index = parent.indexOfChild(content);
            parent.removeViewAt(index);
            loadLayout.addView(content, matchParent());
            parent.addView(loadLayout, index, contentParams != null ? contentParams : matchParent());
        } else {
            loadLayout.addView(content, matchParent());
            if (contentParams != null) {
                loadLayout.setLayoutParams(contentParams);
            }
        }
        showCallback(defaultCallback != null ? defaultCallback : SuccessCallback.class);
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The layout that took the target's place (for a view target: what to show instead of it). */
    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    /**
     * Shows the state: SuccessCallback shows the content alone; any other state (it must have
     * been added to LoadSir) shows its layout over the content. Safe to call from any thread.
     */
    public void showCallback(final Class<? extends Callback> callbackClass) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(callbackClass);
        } else {
            mainHandler.post(() -> show(callbackClass));
        }
    }

    private void show(Class<? extends Callback> callbackClass) {
        if (callbackClass == SuccessCallback.class) {
            for (View view : stateViews.values()) {
                view.setVisibility(View.GONE);
            }
            content.setVisibility(View.VISIBLE);
            return;
        }
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException(callbackClass.getName() + " was not added to LoadSir");
        }
        View stateView = stateViews.get(callbackClass);
        if (stateView == null) {
            stateView = LayoutInflater.from(loadLayout.getContext())
                    .inflate(callback.onCreateView(), loadLayout, false);
            // Every click goes to onReloadListener; in LoadSir a state's onReloadEvent can take
            // the click first.
            stateView.setOnClickListener(v -> {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            loadLayout.addView(stateView, matchParent());
            stateViews.put(callbackClass, stateView);
        }
        for (View view : stateViews.values()) {
            view.setVisibility(view == stateView ? View.VISIBLE : View.GONE);
        }
        content.setVisibility(callback.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
    }
}
