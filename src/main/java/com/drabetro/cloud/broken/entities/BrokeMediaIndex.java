package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * One picked media file of a tip-off or question: its type (2 image, 3 audio, 4 video), local path and,
 * for audio, its length in seconds. Two entries are the same file when type and path match.
 */
public class BrokeMediaIndex implements Serializable {
    private int type;
    private String path;
    private int audioTime;

    public BrokeMediaIndex(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public BrokeMediaIndex(int type, String path, int audioTime) {
        this(type, path);
        this.audioTime = audioTime;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getAudioTime() {
        return audioTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BrokeMediaIndex)) {
            return false;
        }
        BrokeMediaIndex other = (BrokeMediaIndex) o;
        return type == other.type && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return 31 * type + (path == null ? 0 : path.hashCode());
    }
}
