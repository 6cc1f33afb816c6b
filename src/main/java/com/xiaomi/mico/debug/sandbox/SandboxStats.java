/*
 * Holds an immutable pair: a count of items and a total size in bytes. Equality and hashing use
 * both fields, so two instances with the same count and size are interchangeable as map keys or in
 * comparisons. The constructor performs no validation, so negative values are kept as given.
 */
package com.xiaomi.mico.debug.sandbox;

public final /* data */ class SandboxStats {
    private final int itemCount;
    private final long byteSize;

    public SandboxStats(final int itemCount, final long byteSize) {
        this.itemCount = itemCount;
        this.byteSize = byteSize;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final long getByteSize() {
        return this.byteSize;
    }

    /**
     * Returns the same value as getByteSize, which lets Kotlin destructuring read the size as the
     * second component.
     */
    public final long component2() {
        return byteSize;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier; for example, itemCount 2 and byteSize
        // 10 give 2*31 + 10 = 72, because Long.hashCode of a small non-negative value is the value
        // itself.
        return Integer.hashCode(itemCount) * 31 + Long.hashCode(byteSize);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SandboxStats)) {
            return false;
        }
        final SandboxStats sandboxStats = (SandboxStats)o;
        if (itemCount != sandboxStats.itemCount) {
            return false;
        }
        if (byteSize != sandboxStats.byteSize) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SandboxStats(itemCount=" + itemCount + ", byteSize=" + byteSize + ")";
    }
}
