package com.quavenor.firmbusiness.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each list is named after its first id and holds every product id in that group, e.g. ids40101401
 * holds 40101401 and 40101402.
 */
public class ProductIdLists {
    /**
     * The lists are public, static and mutable ArrayLists, so a change made anywhere is seen by
     * every caller for the life of the process.
     */
    public static List<Integer> ids40101401 = new ArrayList<>(Arrays.asList(40101401, 40101402));
    public static List<Integer> ids40101501 = new ArrayList<>(Arrays.asList(40101501));
    public static List<Integer> ids40101709 = new ArrayList<>(Arrays.asList(40101709));


    public static List<Integer> ids40101201 = new ArrayList<>(Arrays.asList(40101201));
    public static List<Integer> ids40101202 = new ArrayList<>(Arrays.asList(40101202));
    public static List<Integer> ids40101601 = new ArrayList<>(Arrays.asList(40101601));

    public static List<Integer> ids40101301 = new ArrayList<>(Arrays.asList(40101301, 40101302));
}
