/*
 * Lets a drag callback ask a list to move one item between positions.
 */
package com.belbevik.core.countyserver;

public interface MineServerOnMove {

    void onItemChange(int fromPosition, int toPosition);
}
