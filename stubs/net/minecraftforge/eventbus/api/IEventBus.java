// Stand-in for Forge's IEventBus: listeners by event type, called in the order added on post; a
// canceled event reaches only listeners added with receiveCanceled (@SubscribeEvent ones do not take it).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(Class<?> type, boolean receiveCanceled, Consumer<Event> action) {}

    private final List<Listener> listeners = new ArrayList<>();

    /** A class registers its static listener methods, an object its instance ones. */
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            add(method.getParameterTypes()[0], false, event -> {
                try {
                    method.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        add(type, receiveCanceled, event -> listener.accept((T) event));
    }

    private void add(Class<?> type, boolean receiveCanceled, Consumer<Event> action) { listeners.add(new Listener(type, receiveCanceled, action)); }

    public boolean isRegistered(Class<?> type) {
        return listeners.stream().anyMatch(listener -> listener.type().isAssignableFrom(type));
    }

    /** Returns whether the event was canceled. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type().isInstance(event) && (listener.receiveCanceled() || !event.isCanceled())) listener.action().accept(event);
        }
        return event.isCanceled();
    }
}
