/*
 * Plain mutable holder of an int img, a label string and a years string, all three set together by
 * its constructor.
 */
package com.talnefen.compatibilityofhoroscopes.Project.Objects;

public class Labels {
    public int img;
    public String label;
    public String years;

    public Labels(int img, String label, String years) {
        this.img = img;
        this.label = label;
        this.years = years;
    }
}
