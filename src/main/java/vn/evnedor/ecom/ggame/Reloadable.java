/*
 * Single-method contract for components that can reload their content.
 */
package vn.evnedor.ecom.ggame;

public interface Reloadable {
    void reload();
}
