package com.quavenor.firmbusiness.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Attachment type ids for the ID card (front, back), the hand-held photo, the bank card, the
 * driving licence (front, back) and the three certificates.
 */
public class ProductIdLists {
    /**
     * The lists are public, static and mutable ArrayLists, so a change made anywhere is seen by
     * every caller for the life of the process.
     */
    public static List<Integer> idCardIds = new ArrayList<>(Arrays.asList(40101401, 40101402));
    public static List<Integer> handHeldPhotoIds = new ArrayList<>(Arrays.asList(40101501));
    public static List<Integer> bankCardIds = new ArrayList<>(Arrays.asList(40101709));


    public static List<Integer> marriageCertIds = new ArrayList<>(Arrays.asList(40101201));
    public static List<Integer> educationCertIds = new ArrayList<>(Arrays.asList(40101202));
    public static List<Integer> houseCertIds = new ArrayList<>(Arrays.asList(40101601));

    public static List<Integer> driverLicenceIds = new ArrayList<>(Arrays.asList(40101301, 40101302));
}
