package com.telvalio.macesmp.gui;

/**
 * The two ways the mace recipe GUI can be used.
 * <p>
 * Stored on the top-level select inventory via {@link MaceSelectHolder}
 * so {@link MaceGUIListener} knows how to route a click on a mace item.
 */
public enum GuiMode {
    /**
     * EDIT opens the recipe editor; VIEW opens the read-only viewer.
     */
    EDIT, VIEW
}
