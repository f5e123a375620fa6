// NeoForge stand-in, not the real thing.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> { void handle(T payload, IPayloadContext context); }
