package com.calnelio.tsm.agentlibrary.b;

/**
 * Looks up an agent class by name in the app's class loader. The agent classes named by its
 * callers are not part of this project; their lookup fails with {@link TypeNotPresentException}.
 */
final class PluginLoader {

    private PluginLoader() {
    }

    static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Unchecked, so callers need not declare it; the ClassNotFoundException is kept as the
            // cause.
            throw new TypeNotPresentException(name, e);
        }
    }
}
