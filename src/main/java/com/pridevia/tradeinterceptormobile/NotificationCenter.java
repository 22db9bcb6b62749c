package com.pridevia.tradeinterceptormobile;

import com.pridevia.androidlog.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named notifications between parts that do not know each other: a subscriber names the method
 * (taking one Object) that a posted notification calls, with the posted object.
 */
public class NotificationCenter {
    private static final NotificationCenter instance = new NotificationCenter();

    private static class Subscriber {
        final Object target;
        final String methodName;

        Subscriber(Object target, String methodName) {
            this.target = target;
            this.methodName = methodName;
        }
    }

    private final Map<String, List<Subscriber>> subscribers = new HashMap<>();

    public static NotificationCenter getInstance() {
        return instance;
    }

    public synchronized void addNotificationSubscriber(String notification, Object target, String methodName) {
        List<Subscriber> list = subscribers.get(notification);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(notification, list);
        }
        list.add(new Subscriber(target, methodName));
    }

    /** Drops every subscriber of the notification. */
    public synchronized void removeNotificationSubscriber(String notification) {
        subscribers.remove(notification);
    }

    /** Calls the subscribers of the notification on the calling thread, in the order they came. */
    public void postNotification(String notification, Object object) {
        List<Subscriber> list;
        synchronized (this) {
            List<Subscriber> current = subscribers.get(notification);
            if (current == null) {
                return;
            }
            list = new ArrayList<>(current);
        }
        for (Subscriber subscriber : list) {
            try {
                Method method = subscriber.target.getClass().getMethod(subscriber.methodName, Object.class);
                method.invoke(subscriber.target, object);
            } catch (ReflectiveOperationException e) {
                Logger.write(Logger.Condition.ERROR, "NotificationCenter", "Unable to notify " + notification + ": " + e);
            }
        }
    }
}
