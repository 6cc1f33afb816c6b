package com.xiaomi.infra.galaxy.fds;

/** Stand-in for the Galaxy FDS (file storage) SDK's error kinds: only the one the tree names. */
public enum FDSError {
    InternalServerError("Internal Server Error");

    private final String description;

    FDSError(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
