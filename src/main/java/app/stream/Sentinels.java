/*
 * Holds two shared constants, each built with Long.MIN_VALUE as its long value.
 */
package app.stream;

import app.value.LongHolder;

public final class Sentinels
{
    public static final DownloadCallback EMPTY_ENTRY = new DownloadCallback("", Long.MIN_VALUE);
    public static final LongHolder EMPTY_SOURCE = new LongHolder(Long.MIN_VALUE);
}
