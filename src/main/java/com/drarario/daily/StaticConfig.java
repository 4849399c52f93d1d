/*
 * Holds two public static string slots, primary and secondary.
 */
package com.drarario.daily;

public class StaticConfig {
    public static String primary;
    public static String secondary;
}
