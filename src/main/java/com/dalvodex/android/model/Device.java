/*
 * Carries device, operating system, app and push details as a Gson model whose @Expose fields are
 * written and read when Gson is configured to require that annotation. The accessors are written
 * by hand, so Lombok only adds toString, and with no equals or hashCode override two instances
 * compare by identity.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import java.util.Map;

import lombok.ToString;

@ToString
public class Device {

    @Expose
    private String osName;

    @Expose
    private String osVersion;

    @Expose
    private String deviceId;

    @Expose
    private String deviceVendor;

    @Expose
    private String deviceModel;

    @Expose
    private String appName;

    @Expose
    private String appVersion;

    @Expose
    private String pushId;

    /**
     * Boxed so that an unknown push state stays null rather than reading as false.
     */
    @Expose
    private Boolean pushEnabled;

    /**
     * Boxed, so null means no access time was set, and unboxing it without a null check throws
     * NullPointerException.
     */
    @Expose
    private Long lastAccessDate;

    /**
     * Values are typed Object, so Gson chooses their types when reading JSON; plain numbers arrive
     * as Double, for example 3 becomes 3.0.
     */
    @Expose
    private Map<String, Object> settings;

    @Expose
    private String language;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastAccessDate(Long lastAccessDate) {
        this.lastAccessDate = lastAccessDate;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPushEnabled(Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getSettings.
     */
    public void setSettings(Map<String, Object> settings) {
        this.settings = settings;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPushId() {
        return pushId;
    }

    public Boolean getPushEnabled() {
        return pushEnabled;
    }

    public Long getLastAccessDate() {
        return lastAccessDate;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public String getLanguage() {
        return language;
    }
}
