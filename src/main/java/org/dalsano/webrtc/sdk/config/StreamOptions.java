/*
 * Declares an empty package-private class with no members.
 */
package org.dalsano.webrtc.sdk.config;

class StreamOptions {
}
