/*
 * Plain holder for one phone-book row: a record id, the owning user id, and name, phone and icon
 * strings, with getters and setters that store values unchecked.
 */
package de.greenrobot.entity;

/**
 * 代驾号码表
 */
public class DesignatedDriverPhone {
    private Long id;
    /**
     * Only a value here; this class does no lookup of the user.
     */
    private Long userId;
    private String name;
    private String phone;
    private String icon;

    public DesignatedDriverPhone() {
    }

    /**
     * Leaves userId and every string null; the wrapper Long types also let id itself be null.
     */
    public DesignatedDriverPhone(Long id) {
        this.id = id;
    }

    public DesignatedDriverPhone(Long id, Long userId, String name, String phone, String icon) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.icon = icon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
