/*
 * Stand-in for the WebRTC class VideoFileRenderer (WebRTC renamed into package com.baijiayun): a plain stand-in
 * with only the members this project calls; no media flows.
 */
package com.baijiayun;

import java.io.FileOutputStream;
import java.io.IOException;

// Writes the size of each frame it gets to the file; no pixels are decoded on this host.
public class VideoFileRenderer implements VideoSink {
    private final FileOutputStream out;

    /**
     * The output size is ignored; WebRTC's renderer writes Y4M frames scaled to it.
     */
    public VideoFileRenderer(String outputFile, int outputFileWidth, int outputFileHeight, EglBase.Context sharedContext) throws IOException {
        out = new FileOutputStream(outputFile);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        try {
            out.write((frame.getRotatedWidth() + "x" + frame.getRotatedHeight() + "\n").getBytes());
        } catch (IOException ignored) {
        }
    }

    public void release() {
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
