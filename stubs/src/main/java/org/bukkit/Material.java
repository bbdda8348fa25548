// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	BARRIER, NAME_TAG, REDSTONE_BLOCK
}
