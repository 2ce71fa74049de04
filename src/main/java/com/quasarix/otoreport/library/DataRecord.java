/*
 * Filled by DatabaseHandler with every column of one row as text.
 */
package com.quasarix.otoreport.library;

import java.util.HashMap;
import java.util.Map;

/**
 * One stored row: its columns by name.
 */
public class DataRecord {
    public final Map<String, String> values = new HashMap<>();
}
