package com.quavenor.firmbusiness.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each list holds every attachment id of one group: A the ID card (front, back), B the hand-held
 * photo, C the bank card, G the driving licence (front, back), and the three certificates.
 */
public class ProductIdLists {
    /**
     * The lists are public, static and mutable ArrayLists, so a change made anywhere is seen by
     * every caller for the life of the process.
     */
    public static List<Integer> groupAIds = new ArrayList<>(Arrays.asList(40101401, 40101402));
    public static List<Integer> groupBIds = new ArrayList<>(Arrays.asList(40101501));
    public static List<Integer> groupCIds = new ArrayList<>(Arrays.asList(40101709));


    public static List<Integer> marriageCertIds = new ArrayList<>(Arrays.asList(40101201));
    public static List<Integer> educationCertIds = new ArrayList<>(Arrays.asList(40101202));
    public static List<Integer> houseCertIds = new ArrayList<>(Arrays.asList(40101601));

    public static List<Integer> groupGIds = new ArrayList<>(Arrays.asList(40101301, 40101302));
}
