package com.drarotro.analytics;

/**
 * Present configuration of Analytics.
 *
 * @see #getLogServer()
 * @see #getUploadIntervalForeground()
 * @see #getUploadIntervalBackground()
 * @see #getMemoryEventNumThreshold()
 * @see #getMemorySizeThreshold()
 * @see #getStorageSizeThreshold()
 */
public class DZAnalyticsConfig {
    private boolean captureCrash;
    private long bufferNumEventsLimit;
    private long bufferSizeLimit;
    private long storageSizeLimit;

    private long fileTimeInterval;

    private long reportIntervalForeground;
    private long reportIntervalBackground;

    private long reportDelayForeground;
    private String logServer;

    /**
     * Whether session events are detected.
     */
    private boolean detectSessionEvents;

    /**
     * Whether page events are detected.
     */
    private boolean detectPageEvents;

    private boolean printLog;

    /**
     * The defaults are in milliseconds where they are times: a 5 s foreground delay, a 15 s
     * foreground interval, a 15-minute background interval (900000 ms) and a 5-minute file
     * interval (300000 ms).
     */
    private DZAnalyticsConfig() {
        reportDelayForeground = 5000;
        reportIntervalForeground = 15_000;
        reportIntervalBackground = 15 * 60 * 1000;
        bufferNumEventsLimit = 15;
        bufferSizeLimit = 15_000;
        storageSizeLimit = 3000;
        fileTimeInterval=5*60*1000;
        logServer = "logs.analytics.example";

        printLog = false;

        captureCrash = false;
        detectSessionEvents = true;
        detectPageEvents = false;
    }

    public String getLogServer() {
        // A blank or whitespace-only server falls back to the default host. A non-blank value is
        // returned untrimmed.
        return ((logServer != null) && !"".equals(logServer.trim())) ? logServer : "logs.analytics.example";
    }

    /**
     * The maximum number of event records to hold into memory.
     *
     * @see #getMemorySizeThreshold()
     */
    public long getMemoryEventNumThreshold() {
        // A non-positive configured value falls back to the default of 15. The other thresholds
        // below apply the same rule.
        return bufferNumEventsLimit > 0 ? bufferNumEventsLimit : 15;
    }

    /**
     * The maximum number of bytes to hold into memory.
     *
     * @see #getMemoryEventNumThreshold()
     */
    public long getMemorySizeThreshold() {
        return bufferSizeLimit > 0 ? bufferSizeLimit : 15_000;
    }

    /**
     * The reporting delay in the foreground, or 5000 ms if the configured value is not positive.
     */
    public long getReportDelayForeground() {
        return this.reportDelayForeground > 0 ? this.reportDelayForeground : 5_000;
    }

    public long getStorageSizeThreshold() {
        return storageSizeLimit > 0 ? storageSizeLimit : 3000;
    }

    public long getUploadIntervalBackground() {
        // 15 * 60 * 1000 = 900000 ms, which is 15 minutes.
        return this.reportIntervalBackground > 0 ? this.reportIntervalBackground : 15 * 60 * 1000;
    }

    /**
     * The upload interval in the foreground, or 15000 ms if the configured value is not positive.
     */
    public long getUploadIntervalForeground() {
        return this.reportIntervalForeground > 0 ? this.reportIntervalForeground : 15_000;
    }

    /**
     * Get the value to determine whether the SDK will automatically capture and send out uncaught
     * crash exceptions.
     */
    public boolean shouldCaptureCrash() {
        return captureCrash;
    }

    public boolean isDetectPageEvents() {
        return detectPageEvents;
    }

    /**
     * Whether session events are detected.
     */
    public boolean isDetectSessionEvents() {
        return detectSessionEvents;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public static class Builder {
        private DZAnalyticsConfig config;
        /**
         * Once build() has run, every setter that calls checkBuilt throws, because the built
         * config object is shared and must not change afterwards.
         */
        private boolean built;

        public Builder() {
            this.built = false;
            config = new DZAnalyticsConfig();
        }

        private void checkBuilt() {
            if (built) {
                throw new IllegalStateException("DZAnalyticsConfig object has already been built from this Builder object");
            }
        }

        public DZAnalyticsConfig build() {
            checkBuilt();

            built = true;
            return config;
        }

        /**
         * Whether page events are detected.
         */
        public DZAnalyticsConfig.Builder detectPageEvents(boolean detectPageEvents) {
            checkBuilt();

            config.detectPageEvents = detectPageEvents;

            return this;
        }

        /**
         * Whether session events are detected.
         *
         * @return the builder object
         */
        public DZAnalyticsConfig.Builder detectSessionEvents(boolean detectSessionEvents) {
            checkBuilt();

            config.detectSessionEvents = detectSessionEvents;

            return this;
        }

        /**
         * This setter skips checkBuilt, so it can still change a config that has already been
         * built. Blank values are ignored rather than rejected.
         */
        public DZAnalyticsConfig.Builder logServer(String server) {
            if ((server != null) && !"".equals(server.trim())) {
                config.logServer = server;
            }

            return this;
        }

        /**
         * The maximum number of event records to hold into memory.
         *
         * @see #memorySizeThreshold(long)
         */
        public DZAnalyticsConfig.Builder memoryEventNumThreshold(long count) {
            checkBuilt();

            config.bufferNumEventsLimit = count;

            return this;
        }

        /**
         * The maximum number of bytes to hold into memory.
         *
         * @see #memoryEventNumThreshold(long)
         */
        public DZAnalyticsConfig.Builder memorySizeThreshold(long size) {
            checkBuilt();

            config.bufferSizeLimit = size;

            return this;
        }

        public DZAnalyticsConfig.Builder storageSizeThreshold(long size) {
            checkBuilt();

            config.storageSizeLimit = size;

            return this;
        }

        /**
         * The reporting delay in the foreground.
         */
        public DZAnalyticsConfig.Builder uploadDelayForeground(long millis) {
            checkBuilt();

            config.reportDelayForeground = millis;

            return this;
        }

        public DZAnalyticsConfig.Builder uploadIntervalBackground(long millis) {
            checkBuilt();

            config.reportIntervalBackground = millis;

            return this;
        }

        /**
         * The upload interval in the foreground.
         */
        public DZAnalyticsConfig.Builder uploadIntervalForeground(long millis) {
            checkBuilt();

            config.reportIntervalForeground = millis;

            return this;
        }

        public DZAnalyticsConfig.Builder printLog(boolean printLog) {
            checkBuilt();
            config.printLog = printLog;
            return this;
        }

    }
}
