/*
 * Describes the audio and video settings of one stream. The private constructor means instances
 * come only from the nested Builder. Callers get a Builder from newBuilder, set values and add
 * resolutions, then call build. build sorts the resolutions by pixel area, derives the stream
 * count and video bandwidth from them, logs the builder and passes everything to the constructor.
 * The nested enums turn integer indexes into constants, each handling out-of-range input
 * differently.
 */
package org.dalsano.webrtc.sdk.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.dalsano.webrtc.Logging;

public class VloudStreamConfig {

  private final String streamId;

  private boolean hasVideo;

  private boolean hasAudio;

  private boolean videoEnable;

  private boolean audioEnable;
  private String videoCodec = "";
  private String audioCodec = "";
  private int audioBandwidth;
  private int videoBandwidth;
  private int fps;
  /**
   * Fixed at construction to the number of resolutions that build passed in.
   */
  private final int videoStreamCount;
  private VideoStreamType videoStreamType;
  private boolean audioProcessing;
  private boolean audioNack;
  private boolean audioRedundancy;
  /**
   * build always sets this to NONE.
   */
  private StreamLevel streamLevel;
  private String analysis = "";
  /**
   * When built through Builder, this list is sorted by ascending pixel area.
   */
  private ArrayList<Resolution> resolutions;
  private Map<String, String> extraOptions;
  private DegradationPreference degradationPreference; //降级策略

  public int getFps() {
    return fps;
  }

  /**
   * Returns the config's own list rather than a copy, so a caller that changes it changes this
   * config.
   */
  public ArrayList<Resolution> getResolutions() {
    return resolutions;
  }

  public int getVideoStreamCount() {
    return videoStreamCount;
  }

  public enum VideoStreamType {
    SUB,
    BIG;

    /**
     * Indexes 0 and 1 map to SUB and BIG by ordinal. Any other value, including a negative one,
     * falls back to BIG instead of throwing.
     */
    static VideoStreamType fromNativeIndex(int index) {
      if (index == 0 || index == 1) {
        return VideoStreamType.values()[index];
      }
      return VideoStreamType.values()[BIG.ordinal()];
    }
  }

  public enum StreamLevel {
    MAIN,
    MID,
    LOW,
    TINY,
    NONE;
    /**
     * There is no range check: an index from 0 to 4 maps in declaration order, and any other value
     * makes values() indexing throw ArrayIndexOutOfBoundsException.
     */
    static StreamLevel fromNativeIndex(int index) {
      return StreamLevel.values()[index];
    }
  }

  public enum DegradationPreference {
    DISABLED,
    MAINTAIN_FRAMERATE,
    MAINTAIN_RESOLUTION,
    BALANCED;

    static VloudStreamConfig.DegradationPreference fromNativeIndex(int index) {
      // Out-of-range indexes are clamped to BALANCED. For example, 7 or -1 returns BALANCED, while
      // 2 returns MAINTAIN_RESOLUTION.
      if (index < DISABLED.ordinal() || index > BALANCED.ordinal()) {
        index = BALANCED.ordinal();
      }
      return VloudStreamConfig.DegradationPreference.values()[index];
    }
  }

  /**
   * The resolutions array is copied into a new list, but extraOptions is stored by reference.
   * Since build passes the builder's own map, a later setExtraOptions call on that builder also
   * changes this config.
   */
  private VloudStreamConfig(String streamId,
                            boolean hasVideo,
                            boolean hasAudio,
                            boolean videoEnable,
                            boolean audioEnable,
                            String audioCodec,
                            String videoCodec,
                            int fps,
                            int audioBandwidth,
                            int videoBandwidth,
                            VloudStreamConfig.Resolution[] resolutions,
                            int videoStreamCount,
                            VloudStreamConfig.VideoStreamType videoStreamType,
                            boolean audioProcessing,
                            boolean audioNack,
                            boolean audioRedundancy,
                            VloudStreamConfig.StreamLevel streamLevel,
                            String analysis,
                            Map<String, String> extraOptions,
                            VloudStreamConfig.DegradationPreference degradationPreference) {
    this.streamId = streamId;
    this.hasVideo = hasVideo;
    this.hasAudio = hasAudio;
    this.videoEnable = videoEnable;
    this.audioEnable = audioEnable;
    this.audioCodec = audioCodec;
    this.videoCodec = videoCodec;
    this.audioBandwidth = audioBandwidth;
    this.videoBandwidth = videoBandwidth;
    this.fps = fps;
    this.videoStreamCount = videoStreamCount;
    this.videoStreamType = videoStreamType;
    this.audioProcessing = audioProcessing;
    this.audioNack = audioNack;
    this.audioRedundancy = audioRedundancy;
    this.streamLevel = streamLevel;
    this.analysis = analysis;
    // Arrays.asList gives a fixed-size view of the array, and copying it into a new ArrayList
    // makes a list that can grow and is separate from the array.
    this.resolutions = new ArrayList<>(Arrays.asList(resolutions));

    this.extraOptions = extraOptions;
    this.degradationPreference = degradationPreference;
  }


  /**
   * Starts with both media present and enabled, BIG stream type, audio processing on, audioNack
   * and audioRedundancy off, and MAINTAIN_FRAMERATE degradation.
   */
  public static class Builder {
    private VloudStreamConfig.VideoStreamType videoStreamType = VloudStreamConfig.VideoStreamType.BIG;

    private boolean audioProcessing = true;
    private boolean audioNack = false;
    private boolean audioRedundancy = false;
    private VloudStreamConfig.DegradationPreference degradationPreference = VloudStreamConfig.DegradationPreference.MAINTAIN_FRAMERATE;
    
    private int audioBandwidth;
    private int videoBandwidth;
    private String audioCodec = "";
    private String videoCodec = "";
    private String analysis;
    private String streamId;
    private int fps;
    private boolean hasVideo = true;
    private boolean hasAudio = true;
    private boolean videoEnable = true;
    private boolean audioEnable = true;
    /**
     * These are read only in build, which appends a Resolution with fps -1 when both are nonzero.
     */
    private int width = 0;
    private int height = 0;
    /**
     * build sorts this list in place and may append to it, so each build call changes the
     * builder's list.
     */
    private ArrayList<Resolution> resolutions = new ArrayList<>();
    /**
     * The same map instance is handed to every config this builder builds.
     */
    private Map<String, String> extraOptions = new HashMap<>();

    private Builder() {
    }

    /**
     * The third value becomes the Resolution's fps. build adds these values up into videoBandwidth
     * unless one of them is -1.
     */
    public Builder addResolution(int width, int height, int fps) {
      resolutions.add(new Resolution(width, height, fps));
      return this;
    }

    public VloudStreamConfig build() {
      // Both dimensions must be nonzero. The appended entry carries fps -1, which later makes
      // build keep the builder's videoBandwidth.
      if (height != 0 && width != 0) {
        resolutions.add(new Resolution(width, height, -1));
      }
      // Sorts ascending by width times height through Resolution.compareTo. For example, 640x360
      // (230400) comes before 1280x720 (921600).
      Collections.sort(resolutions);

      VloudStreamConfig.Resolution[] resolutionArray = new VloudStreamConfig.Resolution[resolutions.size()];
      resolutions.toArray(resolutionArray);

      // Each resolution counts as one video stream, so an empty list gives a count of 0.
      int videoStreamCount = resolutionArray.length;

      // A -1 entry keeps the configured video bandwidth; otherwise the entries are summed.
      boolean unlimited = false;
      int bandWidth = 0;
      // With per-entry values 15 and 30 the sum is 45, so videoBandwidth becomes 45. With 15 and
      // -1 the sum is 14, but unlimited is set, so the builder's videoBandwidth is kept.
      for (VloudStreamConfig.Resolution res : resolutionArray) {
        if (res.getFps() == -1) {
          unlimited = true;
        }
        bandWidth += res.getFps();
      }

      if (unlimited) {
        bandWidth = videoBandwidth;
      }
      // This writes back into the builder field, so the toString log below shows the derived
      // value. With no resolutions it becomes 0.
      videoBandwidth = bandWidth;
      // Makes sure the config always carries a stream type, defaulting to BIG.
      if (videoStreamType == null) {
        videoStreamType = VideoStreamType.BIG;
      }
      // Logging happens after sorting and the bandwidth update, so the log shows the values
      // actually passed to the constructor.
      Logging.log("VloudStreamConfig", this.toString());
      // streamLevel is fixed to NONE and analysis to an empty string, whatever the builder's
      // analysis field holds.
      return new VloudStreamConfig(
              streamId,
              hasVideo,
              hasAudio,
              videoEnable,
              audioEnable,
              audioCodec,
              videoCodec,
              fps,
              audioBandwidth,
              videoBandwidth,
              resolutionArray,
              videoStreamCount,
              videoStreamType,
              audioProcessing,
              audioNack,
              audioRedundancy,
              StreamLevel.NONE,
              "",
              extraOptions,
              degradationPreference
      );
    }

    public Builder setHasAudio(boolean hasAudio) {
      this.hasAudio = hasAudio;
      return this;
    }

    public Builder setHasVideo(boolean hasVideo) {
      this.hasVideo = hasVideo;
      return this;
    }

    /**
     * Writes "key: value; " pairs. Resolutions print as [WxH] without their fps, and
     * videoStreamCount comes from the list size. For example, two entries print
     * [640x360][1280x720] and 2.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("streamId: ");
      sb.append(streamId);
      sb.append("; ");
      sb.append("hasVideo: ");
      sb.append(hasVideo);
      sb.append("; ");
      sb.append("hasAudio: ");
      sb.append(hasAudio);
      sb.append("; ");
      sb.append("videoEnable: ");
      sb.append(videoEnable);
      sb.append("; ");
      sb.append("audioEnable: ");
      sb.append(audioEnable);
      sb.append("; ");
      sb.append("audioCodec: ");
      sb.append(audioCodec);
      sb.append("; ");
      sb.append("videoCodec: ");
      sb.append(videoCodec);
      sb.append("; ");
      sb.append("audioBandWidth: ");
      sb.append(audioBandwidth);
      sb.append("; ");
      sb.append("videoBandWidth: ");
      sb.append(videoBandwidth);
      sb.append("; ");
      sb.append("fps: ");
      sb.append(fps);
      sb.append("; ");
      sb.append("resolutions: ");
      for (Resolution res : resolutions) {
        sb.append("[");
        sb.append(res.getWidth());
        sb.append("x");
        sb.append(res.getHeight());
        sb.append("]");
      }
      sb.append("; ");
      sb.append("videoStreamCount: ");
      sb.append(resolutions.size());
      sb.append("; ");
      sb.append("videoStreamType: ");
      sb.append(videoStreamType);
      sb.append("; ");
      sb.append("audioProcessing: ");
      sb.append(audioProcessing);
      sb.append("; ");
      sb.append("audioNack: ");
      sb.append(audioNack);
      sb.append("; ");
      sb.append("analysis: ");
      sb.append(analysis);
      sb.append("; ");
      sb.append("audioRedundancy: ");
      sb.append(audioRedundancy);
      sb.append("; ");
      sb.append("degradationPreference: ");
      sb.append(degradationPreference);
      sb.append("; ");
      return sb.toString();
    }

    /**
     * Public entry point for getting a Builder, whose constructor is private.
     */
    public static Builder newBuilder() {
      return new Builder();
    }

    public Builder setVideoCodec(String videoCodec) {
      this.videoCodec = videoCodec;
      return this;
    }
    public Builder setAudioBandwidth(int audioBandWidth) {
      this.audioBandwidth = audioBandWidth;
      return this;
    }


    public Builder setAudioCodec(String audioCodec) {
      this.audioCodec = audioCodec;
      return this;
    }

    public Builder setAudioNack(boolean audioNack) {
      this.audioNack = audioNack;
      return this;
    }

    /**
     * 额外配置，值以字符串保存
     *
     * @param extraOptions 参数额外配置
     * @return 配置 builder
     */
    public Builder setExtraOptions(Map<String, Boolean> extraOptions) {
      // Entries are merged into the existing map, so repeated calls add keys and overwrite any key
      // already present. A null map or a null value throws NullPointerException.
      for (Map.Entry<String, Boolean> entry : extraOptions.entrySet()) {
        this.extraOptions.put(entry.getKey(), entry.getValue().toString());
      }
      return this;
    }


    /**
     * 设置降级策略
     *
     * @param degradationPreference 降级策略
     * @return 配置 builder
     */
    public Builder setDegradationPreference(VloudStreamConfig.DegradationPreference degradationPreference) {
      // A null argument is stored as given. build does not replace it, unlike a null
      // videoStreamType.
      this.degradationPreference = degradationPreference;
      return this;
    }

    public Builder setAudioProcessing(boolean audioProcessing) {
      this.audioProcessing = audioProcessing;
      return this;
    }

    /**
     * This stream-wide fps is separate from the per-resolution values that build adds up into
     * videoBandwidth.
     */
    public Builder setFps(int fps) {
      this.fps = fps;
      return this;
    }

    public Builder setStreamId(String streamId) {
      this.streamId = streamId;
      return this;
    }
  }


  /**
   * Orders by pixel area, so two shapes with equal area compare as 0. For example, 1280x720 and
   * 720x1280 compare as 0, and sorting keeps them in their existing order.
   */
  public static class Resolution implements Comparable<VloudStreamConfig.Resolution> {
    private int width;
    private int height;
    /**
     * Holds the third constructor value. build treats -1 here as the signal to keep the configured
     * video bandwidth.
     */
    private int fps;

    public Resolution(int width, int height, int fps) {
      this.width = width;
      this.height = height;
      this.fps = fps;
    }

    public int getFps() {
      return fps;
    }

    public int getHeight() {
      return height;
    }

    public int getWidth() {
      return width;
    }

    @Override
    public int compareTo(VloudStreamConfig.Resolution o) {
      return this.width * this.height - o.width * o.height;
    }
  }


}
