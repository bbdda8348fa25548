// Stand-in for the Bukkit API: keeps the cancel flag of the cancellable events.
package org.bukkit.event;

public abstract class Event {
	/**
	 * Every event has this flag here, while in Bukkit only Cancellable events do.
	 */
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
