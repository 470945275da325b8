/*
 * Holds one review as six String fields set and read through plain accessors. The average rating
 * and the customer id have setters only.
 */
package com.elvitra.info;

/**
 * A customer's rating and review of a helper.
 */
public class Info_review {
    /**
     * Both ratings stay as text, so averaging or star display needs a parse first. An unset rating
     * is null rather than zero.
     */
    String avarge_rating;
    String customer_id;
    String customer_name;
    String image;
    String rating;
    String review;

    public void setAvarge_rating(String avarge_rating) {
        this.avarge_rating = avarge_rating;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
