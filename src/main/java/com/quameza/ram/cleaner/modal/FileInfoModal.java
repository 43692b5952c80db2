package com.quameza.ram.cleaner.modal;

/**
 * A scanned file, kept by CleanAcctivity's per-category map.
 */
public class FileInfoModal {
}
