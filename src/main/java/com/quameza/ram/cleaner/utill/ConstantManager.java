package com.quameza.ram.cleaner.utill;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The junk scan's categories and their files, shared between the scan and the list's checkboxes.
 * parentItems.get(i) is the header of childItems.get(i).
 */
public class ConstantManager {
    public static ArrayList<HashMap<String, String>> parentItems;
    public static ArrayList<ArrayList<HashMap<String, String>>> childItems;
}
