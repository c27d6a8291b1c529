package com.quabevik.sticker;

/** A sticker, as the status playback host is told of one; nothing here picks one. */
public class Sticker {
}
