// Stand-in for the social SDK 3.x SessionState (com.facebook), which is not served here. The app only
// names it as a parameter type of Session.StatusCallback.call.
package com.facebook;

/**
 * This is an empty class here; the SDK's SessionState is an enum, with values such as OPENED and
 * CLOSED.
 */
public class SessionState {
}
