package com.drarario.daily.ui.home;

import in.srain.cube.app.lifecycle.LifeCycleComponent;

/**
 * Base of the EventBus subscribers; its public one-argument methods receive the events. It leaves
 * the bus when the page it is bound to is destroyed.
 */
public class BaseEventSubscriber implements LifeCycleComponent {

	/**
	 * Registering twice is harmless. EventBus keeps one entry per subscriber.
	 */
	public void register() {
		EventBus.getInstance().register(this);
	}

	public void unregister() {
		EventBus.getInstance().unregister(this);
	}

	/**
	 * Visibility changes do not touch registration. Only onDestroy does.
	 */
	@Override
	public void onBecomesPartiallyInvisible() {
	}

	@Override
	public void onBecomesVisible() {
	}

	@Override
	public void onBecomesTotallyInvisible() {
	}

	@Override
	public void onBecomesVisibleFromTotallyInvisible() {
	}

	@Override
	public void onDestroy() {
		// Leaves the bus on destroy, so the singleton stops calling into, and holding, a dead
		// page.
		unregister();
	}
}
