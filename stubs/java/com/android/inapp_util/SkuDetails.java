/*
 * Stand-in for the in-app billing sample helper (com.android.inapp_util): what the store says of an item.
 */
package com.android.inapp_util;

public class SkuDetails {
    private final String m_strTitle;
    private final String m_strDescription;
    private final String m_strPrice;

    SkuDetails(String title, String description, String price) {
        m_strTitle = title;
        m_strDescription = description;
        m_strPrice = price;
    }

    public String getTitle() { return m_strTitle; }
    public String getDescription() { return m_strDescription; }
    public String getPrice() { return m_strPrice; }
}
