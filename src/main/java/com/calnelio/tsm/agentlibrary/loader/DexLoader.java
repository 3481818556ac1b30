package com.calnelio.tsm.agentlibrary.loader;

/**
 * Looks up an agent class by name in the app's class loader. The agent classes named by its
 * callers are not part of this project; their lookup fails with {@link TypeNotPresentException}.
 */
final class DexLoader {

    private DexLoader() {
    }

    static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new TypeNotPresentException(name, e);
        }
    }
}
