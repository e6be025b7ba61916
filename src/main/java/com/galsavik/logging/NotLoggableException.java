package com.galsavik.logging;

/**
 * <p/>
 * Not Loggable Exceptions that shouldn't be logged should
 * extend this exception.
 */
@SuppressWarnings("serial")
public class NotLoggableException extends Exception
{
}
