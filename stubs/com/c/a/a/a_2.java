// Stand-in for the social sign-in wrapper's permission (com.c.a.a.a_2), which is not served here.
// The app only makes an empty array of it for the configuration.
package com.c.a.a;

public enum a_2 {
}
