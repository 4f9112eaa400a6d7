/*
 * Holds the fields of a sign-in response (id, cart count, error text, status, unique number and
 * name) behind plain getters and setters, with no validation and no defaults.
 */
package com.valrilio.goa.login;

public class SignInResponseObject {
    private  String id;
    private  String CartCount;
    private  String errorDescription;
    /**
     * Status is a boxed Integer, so it stays null until set, and unboxing getStatus() into an int
     * while it is null throws a NullPointerException.
     */
    private  Integer Status ;
    private  String UserUniqueNo ;
    private  String name;

    public String getCartCount() {
        return CartCount;
    }

    public void setCartCount(String cartCount) {
        CartCount = cartCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }



    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    public String getUserUniqueNo() {
        return UserUniqueNo;
    }

    public void setUserUniqueNo(String userUniqueNo) {
        UserUniqueNo = userUniqueNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
