/*
 * Plain field holder that, unlike the response models here, does not extend BaseModel.
 */
package com.fenvinor.writenovel.model;

public class DaySignModel {

    public String type;
    public String name;
    public String value;
    public int is_sign;
    public String date;
}
