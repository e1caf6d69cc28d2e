package com.yourname.essentialslux.tab;

// SKELETON: to be written
public class TabManager {
    public boolean isEnabled() { return true; }
    public String getHeader() { return ""; }
    public String getFooter() { return ""; }
    public void reloadTab() { }
    public void setEnabled(boolean enabled) { }
    public void setHeader(String header) { }
    public void setFooter(String footer) { }
}
