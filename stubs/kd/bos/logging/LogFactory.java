/*
 * Stand-in for the host platform's LogFactory: hands messages on to java.util.logging.
 */
package kd.bos.logging;

import java.util.logging.Logger;

/**
 * 日志工厂（宿主平台替身）
 */
public class LogFactory {

    public static Log getLog(Class<?> type) {
        return Logger.getLogger(type.getName())::info;
    }
}
