/*
 * Holds one FAQ entry as Gson fills it. No field names are mapped, so each field reads the JSON
 * key spelled exactly like it, and renaming a field changes which key it reads. The Integer fields
 * stay null when their key is absent.
 */
package com.valrilio.goa.faq.setter;

public class SetterFaq {
    Integer CategoryType;
    String FAQCategory;
    String FAQDetail;
    Integer FAQId;

    public Integer getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(Integer categoryType) {
        CategoryType = categoryType;
    }

    public String getFAQCategory() {
        return FAQCategory;
    }

    public void setFAQCategory(String FAQCategory) {
        this.FAQCategory = FAQCategory;
    }

    public String getFAQDetail() {
        return FAQDetail;
    }

    public void setFAQDetail(String FAQDetail) {
        this.FAQDetail = FAQDetail;
    }

    public Integer getFAQId() {
        return FAQId;
    }

    public void setFAQId(Integer FAQId) {
        this.FAQId = FAQId;
    }
}
