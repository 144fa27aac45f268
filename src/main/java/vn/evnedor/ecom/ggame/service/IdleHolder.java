/*
 * Declares an empty package-private class with no members.
 */
package vn.evnedor.ecom.ggame.service;

class IdleHolder {
}
