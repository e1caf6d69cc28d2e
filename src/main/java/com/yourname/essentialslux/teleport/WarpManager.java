package com.yourname.essentialslux.teleport;

// SKELETON: to be written
import java.util.List;

public class WarpManager {
    public List<String> getWarps() { return List.of(); }
}
