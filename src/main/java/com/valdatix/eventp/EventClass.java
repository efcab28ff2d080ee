package com.valdatix.eventp;

/**
 * The event the app has open, as ApplicationClass keeps it.
 */
public class EventClass {
}
