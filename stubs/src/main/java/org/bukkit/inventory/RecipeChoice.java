// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/** What a recipe accepts in one cell. */
public interface RecipeChoice {

    boolean test(ItemStack item);

    /** Accepts only items similar to one of the given ones (material and meta). */
    final class ExactChoice implements RecipeChoice {

        private final List<ItemStack> choices;

        public ExactChoice(final List<ItemStack> choices) {
            this.choices = new ArrayList<>();
            for (final ItemStack choice : choices) this.choices.add(choice.clone());
        }

        @Override
        public boolean test(final ItemStack item) {
            for (final ItemStack choice : choices) {
                if (choice.isSimilar(item)) return true;
            }
            return false;
        }
    }
}
