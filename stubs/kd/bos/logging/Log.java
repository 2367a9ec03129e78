/*
 * Stand-in for the host platform's Log.
 */
package kd.bos.logging;

/**
 * 日志（宿主平台替身）
 */
public interface Log {

    void info(String message);
}
