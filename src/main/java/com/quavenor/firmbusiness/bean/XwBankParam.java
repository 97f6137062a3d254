/*
 * Holds a serializable parameter set: target URL, platform number, request data as a raw untyped
 * Map, its string form, and a signature.
 */
package com.quavenor.firmbusiness.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 信文发送需要的参数
 */
public class XwBankParam implements Serializable {

    public String xwUrl;
    public String platformNo;
    public Map reqData;
    public String keySerial;
    public String serviceName;
    public String sign;
    public String reqDataStr;
    public String userDevice;

}
