package com.valdatix.fragments;

/**
 * The context menu the app has open, as ApplicationClass keeps it.
 */
public class ConntextMenuClass {
}
