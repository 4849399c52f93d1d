/*
 * Single test that decides whether a URL string is accepted.
 */
package com.drarario.daily.ui;

public interface UrlFilter {
    public boolean accept(String url);
}
