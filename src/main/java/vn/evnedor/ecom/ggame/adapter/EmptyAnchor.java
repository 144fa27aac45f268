/*
 * Declares an empty package-private class that has no fields or methods.
 */
package vn.evnedor.ecom.ggame.adapter;

class EmptyAnchor {
}
