// Stand-in for the social sign-in wrapper's permission type (com.c.a.a.b_2), which is not served
// here. The app only names it as the parameter of the login listener's a(b_2).
package com.c.a.a;

public enum b_2 {
}
