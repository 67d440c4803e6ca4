package com.google.gson.internal;

/**
 * Makes a new instance of a type.
 */
public interface m_2 {
    Object l();
}
