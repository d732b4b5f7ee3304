/*
 * Wraps one list of PartTimeEntity records, jzinfo, exposed through a plain getter and setter.
 */
package com.norraro.entity;

import java.util.List;

public class PartTimeListEntity {
    private List<PartTimeEntity> jzinfo;

    public List<PartTimeEntity> getJzinfo() {
        return jzinfo;
    }

    public void setJzinfo(List<PartTimeEntity> jzinfo) {
        this.jzinfo = jzinfo;
    }
}
