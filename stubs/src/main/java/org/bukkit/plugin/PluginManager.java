// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Hands each event to every registered handler method whose parameter type it is. */
public final class PluginManager {

    private record Handler(Listener listener, Method method, Class<?> eventType) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /** Registers each public @EventHandler method that takes one event. */
    public void registerEvents(final Listener listener, final JavaPlugin plugin) {
        for (final Method method : listener.getClass().getMethods()) {
            final Class<?>[] params = method.getParameterTypes();
            if (method.isAnnotationPresent(EventHandler.class) && params.length == 1 && Event.class.isAssignableFrom(params[0])) {
                handlers.add(new Handler(listener, method, params[0]));
            }
        }
    }

    /** A handler that throws is reported and the others still run. */
    public void callEvent(final Event event) {
        for (final Handler handler : List.copyOf(handlers)) {
            if (!handler.eventType().isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (final IllegalAccessException | InvocationTargetException ex) {
                final Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                Bukkit.getServer().print("Could not pass " + event.getEventName() + " to "
                        + handler.listener().getClass().getSimpleName() + ": " + cause);
                cause.printStackTrace();
            }
        }
    }
}
