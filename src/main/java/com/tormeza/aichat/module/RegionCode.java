package com.tormeza.aichat.module;

/**
 * One entry of assets/country-code.json: {"name": ..., "code": ...}.
 */
public class RegionCode {
    private String name;
    private String code;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
