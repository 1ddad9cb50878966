/*
 * Holds one PDF string value through a plain getter and setter.
 */
package com.mitalix.arokiait.godrejlocks.View.accidental_insurance;

public class Download_PDF {

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    String pdf;
}
