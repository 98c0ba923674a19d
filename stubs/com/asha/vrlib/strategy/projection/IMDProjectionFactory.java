package com.asha.vrlib.strategy.projection;

/**
 * Stand-in for MD360's IMDProjectionFactory: the app's own projections by mode; null for modes it has none for.
 */
public interface IMDProjectionFactory {
    AbsProjectionStrategy createStrategy(int mode);
}
