/*
 * Stand-in for the event bus that ships inside RongCloud's IM kit, which can't be had here. Like
 * that bus, it delivers a posted event synchronously on the posting thread to every registered
 * object's public one-argument onEvent method whose parameter type accepts the event. An event
 * posted from inside a handler is queued and delivered after the current one. postSticky also keeps
 * the event, the latest one of its class, for registerSticky to deliver to the registering object
 * until removeStickyEvent takes it away.
 */
package io.rong.eventbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class EventBus {

    private static final String TAG = "EventBus";
    private static volatile EventBus defaultInstance;

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final ThreadLocal<Queue<Object>> pending = new ThreadLocal<>();
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            int modifiers = method.getModifiers();
            if (method.getName().equals("onEvent") && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(modifiers) && !method.isBridge() && !method.isSynthetic()) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        if (methods.isEmpty()) {
            throw new IllegalArgumentException("Subscriber " + subscriber.getClass() + " has no public methods called onEvent");
        }
        synchronized (subscribers) {
            if (!subscribers.containsKey(subscriber)) {
                subscribers.put(subscriber, methods);
            }
        }
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        List<Object> events;
        synchronized (stickyEvents) {
            events = new ArrayList<>(stickyEvents.values());
        }
        for (Object event : events) {
            deliver(event, subscriber);
        }
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(Object event) {
        Queue<Object> queue = pending.get();
        if (queue != null) {
            queue.add(event);
            return;
        }
        queue = new ArrayDeque<>();
        queue.add(event);
        pending.set(queue);
        try {
            while (!queue.isEmpty()) {
                deliver(queue.poll());
            }
        } finally {
            pending.remove();
        }
    }

    private void deliver(Object event) {
        deliver(event, null);
    }

    /** Delivers to every subscriber, or to the one given. */
    private void deliver(Object event, Object only) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (subscribers) {
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> target : targets) {
            if (only != null && target.getKey() != only) {
                continue;
            }
            for (Method method : target.getValue()) {
                if (!method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                synchronized (subscribers) {
                    if (!subscribers.containsKey(target.getKey())) {
                        break;
                    }
                }
                try {
                    method.invoke(target.getKey(), event);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + target.getKey().getClass(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
