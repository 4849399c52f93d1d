package com.drarario.daily.ui.home;

import android.os.Handler;
import android.os.Looper;

import in.srain.cube.app.lifecycle.IComponentContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Posts events to the registered subscribers on the main thread: each public one-argument method
 * of a subscriber whose parameter type fits the event is called with it.
 */
public class EventBus {

	private static EventBus instance;

	private final ArrayList<Object> subscribers = new ArrayList<Object>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Lazily created. The lock keeps two threads from making two buses.
	 */
	public static synchronized EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	/**
	 * Ties the subscriber to the container's life cycle, so it is unregistered when the container
	 * is destroyed. The caller still registers it.
	 */
	public static BaseEventSubscriber bindContainerAndHandler(IComponentContainer container, BaseEventSubscriber subscriber) {
		container.addComponent(subscriber);
		return subscriber;
	}

	synchronized void register(Object subscriber) {
		// A duplicate register is ignored, so each event reaches a subscriber once per matching
		// method.
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(final Object event) {
		// Off the main thread, the event is handed to the main looper and delivered later, not
		// before this call returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					post(event);
				}
			});
			return;
		}
		ArrayList<Object> targets;
		synchronized (this) {
			// A snapshot, so subscribers may register or unregister during delivery. One removed
			// meanwhile still gets this event.
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object subscriber : targets) {
			for (Method method : subscriber.getClass().getMethods()) {
				Class<?>[] params = method.getParameterTypes();
				// Object's own equals(Object) is excluded; otherwise every event would be passed
				// to it. getMethods() lists only public methods, inherited ones included.
				if (params.length == 1 && method.getDeclaringClass() != Object.class && params[0].isInstance(event)) {
					try {
						// Subscribers may be package-private classes.
						method.setAccessible(true);
						method.invoke(subscriber, event);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						// A subscriber's exception is rethrown and stops delivery to the remaining
						// subscribers.
						throw new RuntimeException(e.getCause());
					}
				}
			}
		}
	}
}
