/*
 * Seven named stages a download passes through, from preparing to retry.
 */
package com.liulishuo.okdownload.core.cause;

/**
 * The states that the download notification shows.
 */
public enum DownloadCause {
    PREPARE, CONNECTED, RUNNING, PAUSED, FAILED, COMPLETED, RETRY
}
