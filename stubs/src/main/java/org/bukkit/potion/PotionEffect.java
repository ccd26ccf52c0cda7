// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.potion;

/** An effect with its duration in ticks and zero-based amplifier (0 is level I). */
public final class PotionEffect {

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;

    public PotionEffect(final PotionEffectType type, final int duration, final int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public PotionEffect(final PotionEffectType type, final int duration, final int amplifier, final boolean ambient, final boolean particles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public PotionEffect withDuration(final int ticks) {
        return new PotionEffect(type, ticks, amplifier, ambient, particles);
    }

    @Override
    public String toString() {
        return type + " " + amplifier + " (" + duration + " ticks)";
    }
}
