package com.velritra.chat_gpt.core.multiviewadapter.util;

/**
 * Selection mode of a MultiViewAdapter; without one, items are toggled independently.
 */
public enum Mode {
    /** At most one item of a section is selected at a time. */
    SINGLE
}
