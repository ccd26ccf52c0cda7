// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.util;

/** A mutable 3D vector; setY, subtract, multiply and normalize change it and return it. */
public class Vector implements Cloneable {

    private double x;
    private double y;
    private double z;

    public Vector(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setY(final double y) {
        this.y = y;
        return this;
    }

    public Vector subtract(final Vector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        return this;
    }

    public Vector multiply(final double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** Unit length; a zero vector gives NaN, as dividing by its length does. */
    public Vector normalize() {
        return multiply(1.0 / length());
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return String.format("%.2f %.2f %.2f", x, y, z);
    }
}
