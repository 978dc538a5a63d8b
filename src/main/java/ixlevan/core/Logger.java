package ixlevan.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the log messages of the server to the console, and also to a dated
 * output file once that has been enabled.
 */
public class Logger
{
    /**
     * The importance of a log message, from least to most important.
     */
    public enum ELogLevel
    {
        Debug,
        Info,
        Warning,
        Error
    }

    /** The directory that dated output files are written to. */
    private static final String OUTPUT_DIRECTORY = "logs";

    /** Formats the timestamp in front of every message. */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** Messages less important than this are dropped. */
    private ELogLevel minImportance = ELogLevel.Info;

    /** Determines if errors are followed by the full stack trace of their exception. */
    private boolean dumpStackTraces;

    /** The output file, or null if messages only go to the console. */
    private PrintStream outputFile;

    /**
     * Starts writing all following messages to a new file in the output directory as well,
     * named after the current date and time.
     */
    public synchronized void setDatedOutputFile()
    {
        File file = new File(OUTPUT_DIRECTORY, new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".log");
        file.getParentFile().mkdirs();

        try
        {
            outputFile = new PrintStream(new FileOutputStream(file), true, "UTF-8");
        }
        catch (IOException ex)
        {
            warning("Logger", String.format("Could not open output file %s, logging to the console only. (%s)", file, ex));
        }
    }

    /**
     * Sets the least importance a message needs to be logged.
     *
     * @param   level the minimum importance
     */
    public synchronized void setMinImportance(ELogLevel level)
    {
        minImportance = level;
    }

    /**
     * Sets whether errors are followed by the full stack trace of their exception,
     * instead of just the exception itself.
     *
     * @param   dump true to write full stack traces
     */
    public synchronized void setDumpStackTraces(boolean dump)
    {
        dumpStackTraces = dump;
    }

    /**
     * Logs a debug message.
     *
     * @param   source  the object or name the message is about
     * @param   msg     the message
     */
    public void debug(Object source, String msg)
    {
        log(ELogLevel.Debug, source, msg, null);
    }

    /**
     * Logs an informational message.
     *
     * @param   source  the object or name the message is about
     * @param   msg     the message
     */
    public void info(Object source, String msg)
    {
        log(ELogLevel.Info, source, msg, null);
    }

    /**
     * Logs a warning.
     *
     * @param   source  the object or name the message is about
     * @param   msg     the message
     */
    public void warning(Object source, String msg)
    {
        log(ELogLevel.Warning, source, msg, null);
    }

    /**
     * Logs an error.
     *
     * @param   source  the object or name the message is about
     * @param   msg     the message
     */
    public void error(Object source, String msg)
    {
        log(ELogLevel.Error, source, msg, null);
    }

    /**
     * Logs an error caused by an exception.
     *
     * @param   source  the object or name the message is about
     * @param   msg     the message
     * @param   ex      the exception that caused the error
     */
    public void error(Object source, String msg, Throwable ex)
    {
        log(ELogLevel.Error, source, msg, ex);
    }

    /**
     * Writes a message to the console and the output file, if it is important enough.
     *
     * @param   level   the importance of the message
     * @param   source  the object or name the message is about
     * @param   msg     the message
     * @param   ex      the exception that caused the message, or null
     */
    private synchronized void log(ELogLevel level, Object source, String msg, Throwable ex)
    {
        if (level.compareTo(minImportance) < 0) return;

        String line = String.format("[%s] [%s] [%s] %s", timeFormat.format(new Date()), level, source, msg);
        if (ex != null && !dumpStackTraces) line += String.format(" (%s)", ex);

        write(System.out, line, ex);
        if (outputFile != null) write(outputFile, line, ex);
    }

    /**
     * Writes a log line to the given stream, followed by the stack trace of the exception if enabled.
     *
     * @param   out     the stream to write to
     * @param   line    the formatted log line
     * @param   ex      the exception that caused the message, or null
     */
    private void write(PrintStream out, String line, Throwable ex)
    {
        out.println(line);
        if (ex != null && dumpStackTraces) ex.printStackTrace(out);
        out.flush();
    }
}
