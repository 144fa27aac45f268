/*
 * Declares an empty package-private class with no fields or methods.
 */
package vn.evnedor.ecom.ggame.adapter;

class ScoreListAccess { }
