/*
 * An empty package-private class with no fields or methods.
 */
package vn.evnedor.ecom.ggame.view;

class EmptyPlaceholder {

}
