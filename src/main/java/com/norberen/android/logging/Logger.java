/*
 * Static front for android.util.Log with one global threshold: each e/w/i/d/v shortcut passes its
 * Level to log, which drops the message unless isEnabled allows that level and otherwise calls the
 * Log method of the same severity. The threshold starts at ERROR, so only error messages reach Log
 * until setLevel lowers it.
 */
package com.norberen.android.logging;

import android.util.Log;

public class Logger
{
    public static enum Level
    {
        VERBOSE, DEBUG, INFO, WARNING, ERROR
    }

    private Logger()
    {
    }

    public static Level getLevel()
    {
        return level;
    }

    public static void setLevel(Level level)
    {
        Logger.level = level;
    }

    /**
     * The two-argument forms pass a null Throwable.
     */
    public static void e(String tag, String msg)
    {
        e(tag, msg, null);
    }

    public static void w(String tag, String msg)
    {
        w(tag, msg, null);
    }

    public static void i(String tag, String msg)
    {
        i(tag, msg, null);
    }

    public static void d(String tag, String msg)
    {
        d(tag, msg, null);
    }

    public static void v(String tag, String msg)
    {
        v(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t)
    {
        log(Level.ERROR, tag, msg, t);
    }

    public static void w(String tag, String msg, Throwable t)
    {
        log(Level.WARNING, tag, msg, t);
    }

    public static void i(String tag, String msg, Throwable t)
    {
        log(Level.INFO, tag, msg, t);
    }

    public static void d(String tag, String msg, Throwable t)
    {
        log(Level.DEBUG, tag, msg, t);
    }

    public static void v(String tag, String msg, Throwable t)
    {
        log(Level.VERBOSE, tag, msg, t);
    }

    /**
     * Compares enum ordinals, from VERBOSE at 0 up to ERROR at 4: with level DEBUG (1), WARNING
     * (3) passes and VERBOSE (0) is dropped.
     */
    public static boolean isEnabled(Level testLevel)
    {
        return testLevel.ordinal() >= level.ordinal();
    }

    public static void log(Level logLevel, String tag, String msg, Throwable t)
    {
        if(!isEnabled(logLevel))
        {
            return;
        }

        switch(logLevel)
        {
            case ERROR:
                Log.e(tag, msg, t);
                break;
            case WARNING:
                Log.w(tag, msg, t);
                break;
            case INFO:
                Log.i(tag, msg, t);
                break;
            case DEBUG:
                Log.d(tag, msg, t);
                break;
            case VERBOSE:
                Log.v(tag, msg, t);
                break;
        }
    }

    /**
     * Public and shared by all callers; writing it directly has the same effect as setLevel.
     */
    public static Level level;

    static
    {
        level = Level.ERROR;
    }
}
