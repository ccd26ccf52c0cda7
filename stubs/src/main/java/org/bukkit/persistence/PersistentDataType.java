// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.persistence;

/** How a value is kept in a PersistentDataContainer; only strings are needed here. */
public final class PersistentDataType<P, C> {

    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<C> complexType;

    private PersistentDataType(final Class<C> complexType) {
        this.complexType = complexType;
    }

    public Class<C> getComplexType() {
        return complexType;
    }
}
