/*
 * Names the four checks Validator performs: USERNAME, PASS, PHONE and EMAIL.
 */
package vn.evnedor.ecom.ggame.instances;

public enum ValidationType {
    USERNAME,
    PASS,
    PHONE,
    EMAIL
}
