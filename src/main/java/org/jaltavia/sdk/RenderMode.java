/*
 * How video is placed in its view: filling it or fitting inside it.
 */
package org.jaltavia.sdk;

public enum RenderMode {
    BRTCVideoRenderModeFill,
    BRTCVideoRenderModeFit
}
