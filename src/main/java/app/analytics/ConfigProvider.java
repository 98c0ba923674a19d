/*
 * Supplies a value of type T each time get is called.
 */
package app.analytics;

public interface ConfigProvider<T> {
    T get();
}
