/*
 * Wraps a list of image entries; each entry keeps its name, URL, remark, channel and update flag
 * as strings.
 */
package com.quavenor.firmbusiness.bean;

import java.util.List;

public class BannerBean {

    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String imageName;
        public String imageUrl;
        public String isUpdate;
        public String remark;
        public String adverChan;

    }
}
