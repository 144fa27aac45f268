/*
 * Returns the server base address from a system property, with a local default when the property
 * is unset.
 */
package vn.evnedor.ecom.ggame.instances;

/**
 * Gives the address of the portal's server. It is a setting (system property "ggame.api"); the
 * key and the cipher text the callers pass are not decoded.
 */
public class ApiUrlBuilder {
	public String build(String key, String cipherText) {
		// Both arguments are ignored, so every call returns the same value until the property
		// changes.
		return System.getProperty("ggame.api", "http://localhost:8080/api");
	}
}
