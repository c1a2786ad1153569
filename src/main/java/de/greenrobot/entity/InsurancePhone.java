/*
 * Plain holder for one row with a record id, the owning user id, company name, phone and url,
 * exposed through getters and setters that store whatever they are given.
 */
package de.greenrobot.entity;

/**
 * 保险公司电话表
 */
public class InsurancePhone {
    private Long id;
    private Long userId;
    private String companyname;
    private String phone;
    private String url;

    public InsurancePhone() {
    }

    /**
     * Every field except id stays null, so callers reading companyname, phone or url must allow
     * for that.
     */
    public InsurancePhone(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored as given, nulls included, with no format check on phone or url.
     */
    public InsurancePhone(Long id, Long userId, String companyname, String phone, String url) {
        this.id = id;
        this.userId = userId;
        this.companyname = companyname;
        this.phone = phone;
        this.url = url;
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

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
