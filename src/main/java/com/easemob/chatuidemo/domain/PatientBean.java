/*
 * Plain holder for one patient entry: username, Huser_Name, ACCOUNT, Remark_Name and photo, each a
 * String with a getter and a setter and no checks.
 */
package com.easemob.chatuidemo.domain;

public class PatientBean {
    private String username;
    private String Huser_Name;
    private String ACCOUNT;
    private String Remark_Name;
    private String photo;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHuser_Name() {
        return Huser_Name;
    }

    /**
     * The parameter name differs from the field's in case, so the bare assignment reaches the
     * field; giving both the same name would need this-qualification.
     */
    public void setHuser_Name(String huser_Name) {
        Huser_Name = huser_Name;
    }

    public String getACCOUNT() {
        return ACCOUNT;
    }

    public void setACCOUNT(String ACCOUNT) {
        this.ACCOUNT = ACCOUNT;
    }

    public String getRemark_Name() {
        return Remark_Name;
    }

    public void setRemark_Name(String remark_Name) {
        Remark_Name = remark_Name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
