// Stand-in for the game server.
package net.minecraft.server.v1_8_R1;

public class MinecraftServer {
}
