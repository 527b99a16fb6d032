/*
 * Holds the result of a weight and freight lookup: the customer's name, the charge and the weight,
 * with getters, setters and a toString that prints all three.
 */
package com.pelvaro.webservice.net.response;

/**
 * 重量运费 查询实体类
 */
public class FreightQueryResponseDto {
    private String customerName;
    /**
     * Both amounts are primitive doubles, so they read 0.0 until set and cannot mark a missing
     * value.
     */
    private double charge;
    private double weight;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "FreightQueryResponseDto [customerName=" + customerName
                + ", charge=" + charge + ", weight=" + weight + "]";
    }


}
