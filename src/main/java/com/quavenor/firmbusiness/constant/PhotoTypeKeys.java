package com.quavenor.firmbusiness.constant;

/**
 * 常量
 */

public class PhotoTypeKeys {
    /**
     * 手持身份证
     */
    public static final String handHeldIdCardKey = "hand_held_id_card";
    /**
     * 结婚照
     */
    public static final String marriagePhotoKey = "marriage_photo";
    /**
     * 学历验证照
     */
    public static final String educationPhotoKey = "education_photo";
    /**
     * 房
     */
    public static final String housePhotoKey = "house_photo";
    /**
     * 车（本地）
     */
    public static final String driverHomeLicenceKey = "driver_home_licence";
    /**
     * 车（外地）
     */
    public static final String driverSecondLicenceKey = "driver_second_licence";
}
