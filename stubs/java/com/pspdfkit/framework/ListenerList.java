// PDF SDK stand-in: a thread-safe list of listeners.
package com.pspdfkit.framework;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList<T> implements Iterable<T> {
    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) { listeners.addIfAbsent(listener); }
    public boolean isEmpty() { return listeners.isEmpty(); }
    @Override public Iterator<T> iterator() { return listeners.iterator(); }
}
