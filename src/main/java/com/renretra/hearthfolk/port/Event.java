package com.renretra.hearthfolk.port;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners of one kind, called in order of registration. */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> all() {
        return listeners;
    }
}
